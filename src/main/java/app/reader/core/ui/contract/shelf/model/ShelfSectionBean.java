package app.reader.core.ui.contract.shelf.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A shelf section (answer of action 88): its header, the first books in full and the ids of the
 * books left for later pages (action 89).
 */
public class ShelfSectionBean {
    public int id;
    public String title;
    public String headerUrl;
    public String jumpTitle;
    public String jumpUrl;
    public List<ShelfBookBean> books = new ArrayList<>();
    public List<Integer> moreBookIds = new ArrayList<>();
}
