// Stand-in for the JD (JADYun) ad SDK (com.jd.ad.sdk): a native ad's material built from the slot: title only, no images or video.
package com.jd.ad.sdk.dl.addata;

import java.util.ArrayList;
import java.util.List;

public class JADMaterialData {
    static final int SPEC_IMAGE = 10001;

    private final String title;

    public JADMaterialData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return "";
    }

    public List<String> getImageUrls() {
        return new ArrayList<>();
    }

    public String getVideoUrl() {
        return "";
    }

    public int getMediaSpecSetType() {
        return SPEC_IMAGE;
    }
}
