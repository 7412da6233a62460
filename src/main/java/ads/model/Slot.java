/*
 * Holds one layout integer, set through a chaining builder whose build() copies it into a new
 * Slot.
 */
package ads.model;

public class Slot {
    public int layout;

    public static class SlotBuilder {
        public int layout;

        public SlotBuilder setLayout(int layout) {
            this.layout = layout;
            return this;
        }

        public Slot build() {
            Slot slot = new Slot();
            slot.layout = layout;
            return slot;
        }
    }
}
