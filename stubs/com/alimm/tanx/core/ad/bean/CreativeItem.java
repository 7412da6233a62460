// Stand-in for the Tanx (Alimama) ad SDK (com.alimm.tanx): the creative of an ad (title and texts; no images).
package com.alimm.tanx.core.ad.bean;

public class CreativeItem {
    private final String title;

    public CreativeItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public String getAdvLogo() {
        return "";
    }
}
