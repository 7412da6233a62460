/*
 * Sets an ad's meddle priority value to 1 only when priority use is on, the ad's channel is one of
 * three hard-coded channel names, and the full-screen manager allows that channel.
 */
package app.ad.filter;

import ad.cpc.ordering.CpcConfigManager;
import ad.cpc.ordering.FullScreenManager;
import ad.view.core.AdController;

public class ChannelFilter {

    public void filterChannel(AdController ad) {
        // Reset first so that every early return leaves the value at 0.
        ad.getAdInfo().setMeddlePriorityValue(0);

        if (!CpcConfigManager.getInstance().shouldUsePriority()) {
            return;
        }

        String channel = ad.getAdInfo().getCp();
        if (!"baidu".equals(channel) && !"toutiao".equals(channel) && !"guangdiantong".equals(channel)) {
            return;
        }

        boolean canShow = FullScreenManager.getInstance().canShowForChannel(channel);

        if (canShow) {
            ad.getAdInfo().setMeddlePriorityValue(1);
        }
    }
}
