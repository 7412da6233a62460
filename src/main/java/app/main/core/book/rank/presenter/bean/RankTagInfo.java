package app.main.core.book.rank.presenter.bean;

/**
 * The top rank tab a rank page was opened under: the classify it belongs to and the tab's id,
 * name, extra value and type.
 */
public class RankTagInfo {
    public int classifyId;
    public int id;
    public String name;
    public String extra;
    public int type;
}
