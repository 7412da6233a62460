// Stand-in for the PTG ad SDK (com.torvalia.adsdk.lib): an ad request (slot id).
package com.torvalia.adsdk.lib.model;

public class AdSlot {
    private String ptgSlotId;

    public String getPtgSlotId() {
        return ptgSlotId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setPtgSlotId(String slotId) {
            slot.ptgSlotId = slotId;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
