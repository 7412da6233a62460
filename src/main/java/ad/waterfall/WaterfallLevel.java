/*
 * Holds one tier of ad content items together with a parallel list of boolean flags, one for each
 * item at the same index. addItem appends to both lists in step, with the flag set to false.
 * resetFlags sets every flag back to false.
 */
package ad.waterfall;

import java.util.ArrayList;
import java.util.List;

import ad.content.model.AdContentItem;

/**
 * 单阶广告配置层
 */
public class WaterfallLevel {
    public int position;
    public int level;
    public int nextIndex;
    public List<AdContentItem> items;
    public List<Boolean> itemFlags;

    public WaterfallLevel(int level) {
        this.level = level;
        nextIndex = 0;
        items = new ArrayList<>();
        itemFlags = new ArrayList<>();
    }

    public void addItem(AdContentItem adContentItem) {
        items.add(adContentItem);
        itemFlags.add(false);
    }

    public List<AdContentItem> getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }


    public int getLevel() {
        return level;
    }

    public boolean getItemFlag(int index) {
        return itemFlags.get(index);
    }

    public void resetFlags() {
        for (int i = 0; i < itemFlags.size(); i++) {
            setItemFlag(i, false);
        }
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * An index outside 0 to getItemCount()-1 throws IndexOutOfBoundsException from the list.
     */
    public void setItemFlag(int index, boolean flag) {
        this.itemFlags.set(index, flag);
    }
}
