// Stand-in for the Honor ad SDK (com.hihonor.adsdk): an ad request (slot id, count, load type).
package com.hihonor.adsdk.base;

public class AdSlot {
    private String slotId;
    private int adCount = 1;
    private int loadType;

    public String getSlotId() {
        return slotId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setLoadType(int type) {
            slot.loadType = type;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
