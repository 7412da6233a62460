/*
 * Plain holder for one ad slot's placement id, style, site id and size; the layout type is set
 * separately after construction and stays 0 until then.
 */
package screen.ad.slot;

public class AdSlotInfo {
    public String placeId;
    public String style;
    public int siteId;
    public int width;
    public int height;
    public int layoutType;

    public AdSlotInfo(String placeId, String style, int siteId, int width, int height) {
        this.placeId = placeId;
        this.style = style;
        this.siteId = siteId;
        this.width = width;
        this.height = height;
    }

    // 设置布局类型
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }
}
