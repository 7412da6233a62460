// Stand-in for the Maplehaze ad SDK (com.maplehaze.adsdk): one native ad: image-text, landing page, no price (the request
// carries none).
package com.maplehaze.adsdk.nativ;

public class NativeAdData {
    static final int NATIVE_IMAGE_TEXT = 0;
    static final int INTERACT_LANDING_PAGE = 0;

    NativeAdData() {
    }

    public int getEcpm() {
        return 0;
    }

    public String getActionDescription() {
        return "";
    }

    public int getInteractType() {
        return INTERACT_LANDING_PAGE;
    }

    public int getNativeType() {
        return NATIVE_IMAGE_TEXT;
    }
}
