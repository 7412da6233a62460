// Stand-in for the Maplehaze ad SDK (com.maplehaze.adsdk): loads native ads: answers on the main looper with the requested count, or no ad /
// an error.
package com.maplehaze.adsdk.nativ;

import android.content.Context;
import android.text.TextUtils;

import com.maplehaze.adsdk.MaplehazeSDK;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    private final String posId;
    private final int width;
    private final int height;
    private final int count;
    private final NativeAdListener listener;
    private boolean mute;

    public NativeAd(Context context, String posId, int width, int height, int count, NativeAdListener listener) {
        this.posId = posId;
        this.width = width;
        this.height = height;
        this.count = count;
        this.listener = listener;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void loadAd() {
        MaplehazeSDK sdk = MaplehazeSDK.getInstance();
        // The answer is made locally on the main looper; the real SDK requests ads from its
        // server.
        sdk.post(() -> {
            if (!sdk.isInitialized()) {
                listener.onADError(MaplehazeSDK.ERROR_NOT_INIT);
            } else if (TextUtils.isEmpty(posId)) {
                listener.onNoAD();
            } else {
                List<NativeAdData> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) ads.add(new NativeAdData("Maplehaze ad " + posId + " #" + (i + 1)));
                listener.onADLoaded(ads);
            }
        });
    }

    public interface NativeAdListener {
        void onADLoaded(List<NativeAdData> ads);

        void onNoAD();

        void onADError(int errorCode);
    }
}
