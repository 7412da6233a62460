// Stand-in for the JD (JADYun) ad SDK (com.jd.ad.sdk): an ad request (slot id, sizes, ad type, timing).
package com.jd.ad.sdk.dl.model;

public class JADSlot {
    private String slotID;
    private float width;
    private float height;
    private float imageWidth;
    private float imageHeight;
    private int adType;
    private int tolerateTime;
    private int skipTime;
    private boolean skipButtonHidden;

    public String getSlotID() {
        return slotID;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public static class Builder {
        private final JADSlot slot = new JADSlot();

        public Builder setSlotID(String slotID) {
            slot.slotID = slotID;
            return this;
        }

        public Builder setSize(float width, float height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setImageSize(float width, float height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setAdType(int adType) {
            slot.adType = adType;
            return this;
        }

        public Builder setTolerateTime(int millis) {
            slot.tolerateTime = millis;
            return this;
        }

        public Builder setSkipTime(int seconds) {
            slot.skipTime = seconds;
            return this;
        }

        public Builder setSkipButtonHidden(boolean hidden) {
            slot.skipButtonHidden = hidden;
            return this;
        }

        public JADSlot build() {
            return slot;
        }
    }
}
