package reader.app.core.ui.page.rank.bean;

/**
 * Second-level rank page of one classify.
 */
public class RankClassifyItem {
    public int id;
    public String name;
}
