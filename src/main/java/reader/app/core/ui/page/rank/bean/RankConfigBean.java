package reader.app.core.ui.page.rank.bean;

import app.rank.model.RankPageData;

import java.util.List;

/**
 * Rank screen config: the top navigation tabs and the books sent with them.
 */
public class RankConfigBean {
    public List<RankClassifyItem> navList;
    public List<BookItem> bookList;

    /** One top navigation tab. */
    public static class RankClassifyItem {
        public int id;
        public String name;
        public int type;
        public String extra;
        /** The tab's rank data: its categories with their ranks and labels, and the first books. */
        public RankPageData data;
    }

    public static class BookItem {
    }
}
