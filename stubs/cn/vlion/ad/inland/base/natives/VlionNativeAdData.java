// Stand-in for the Vlion (Ruishi) ad SDK (cn.vlion.ad.inland): the material of a native ad, built from the slot (title, requested image size; no
// images, no video, no price).
package cn.vlion.ad.inland.base.natives;

import java.util.ArrayList;
import java.util.List;

import cn.vlion.ad.inland.core.config.VlionSlotConfig;

public class VlionNativeAdData {
    private final VlionSlotConfig slot;

    public VlionNativeAdData(VlionSlotConfig slot) {
        this.slot = slot;
    }

    public String getTitle() {
        return "Vlion ad " + slot.getSlotID();
    }

    public String getDescription() {
        return "";
    }

    public String getBrandUrl() {
        return "";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public int getImageWidth() {
        return slot.getWidth();
    }

    public int getImageHeight() {
        return slot.getHeight();
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public double getPrice() {
        return 0;
    }
}
