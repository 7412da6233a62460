// Stand-in for the Vlion (Ruishi) ad SDK (cn.vlion.ad.inland): an ad request (slot id, size in dp, tolerated time, image scale).
package cn.vlion.ad.inland.core.config;

/**
 * Tolerate time and image scale are stored but never read here, so they change nothing, unlike the
 * SDK.
 */
public class VlionSlotConfig {
    private String slotID;
    private int width;
    private int height;
    private float tolerateTime;
    private int imageScale;

    public String getSlotID() {
        return slotID;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final VlionSlotConfig config = new VlionSlotConfig();

        public Builder setSlotID(String slotID) {
            config.slotID = slotID;
            return this;
        }

        public Builder setSize(int width, int height) {
            config.width = width;
            config.height = height;
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            config.tolerateTime = seconds;
            return this;
        }

        public Builder setImageScale(int imageScale) {
            config.imageScale = imageScale;
            return this;
        }

        public VlionSlotConfig build() {
            return config;
        }
    }
}
