/*
 * Plain data holder for a sequence number and a label, with a builder whose setters return the
 * builder itself so calls can chain before build().
 */
package ads.model;

public class Item {
    public int sequence;
    public String label;

    public static class ItemBuilder {
        public int sequence;
        public String label;

        public ItemBuilder setSequence(int sequence) {
            this.sequence = sequence;
            return this;
        }

        public ItemBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * Copies the builder's current values into a new Item; unset fields stay 0 and null.
         */
        public Item build() {
            Item item = new Item();
            item.sequence = sequence;
            item.label = label;
            return item;
        }
    }
}
