// Stand-in for the Maplehaze ad SDK (com.maplehaze.adsdk): one native ad: image-text, landing page, no price (the request
// carries none), a title naming the position and its number in the answer, and no pictures; the app reports its exposure and clicks, which are counted.
package com.maplehaze.adsdk.nativ;

public class NativeAdData {
    static final int NATIVE_IMAGE_TEXT = 0;
    static final int INTERACT_LANDING_PAGE = 0;

    private int exposures;
    private int clicks;

    private final String title;

    NativeAdData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public void onExposed(android.view.View view) {
        exposures++;
    }

    public void onClicked(android.view.View view) {
        clicks++;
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
