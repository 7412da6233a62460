/*
 * Tag built through its constructors, not annotated for Gson; the two-argument constructor leaves
 * showContent at its default of true.
 */
package bookstore.module.model;

public class TagItem {

    public String name;
    public int tagId;

    /**
     *  false代表不显示内容
     */
    public boolean showContent = true;

    public TagItem(String name, int tagId) {
        this.name = name;
        this.tagId = tagId;
    }

    public TagItem(String name, int tagId, boolean showContent) {
        this.name = name;
        this.tagId = tagId;
        this.showContent = showContent;
    }
}
