/*
 * Banner render listener that adds a close event to the inherited callbacks.
 */
package app.ad.banner3;

import ad.render.api.AdRenderListener2;

public interface BannerAdListener extends AdRenderListener2 {
    void onAdClose();
}
