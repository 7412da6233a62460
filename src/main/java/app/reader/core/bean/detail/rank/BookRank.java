package app.reader.core.bean.detail.rank;

/**
 * A book's place on a rank, shown in the detail header; jumpUrl opens the rank page.
 */
public class BookRank {
    public int rankNum;
    public String rankInfo;
    public int sourceType;
    public String sourceId;
    public String jumpUrl;
}
