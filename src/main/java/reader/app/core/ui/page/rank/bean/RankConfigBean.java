package reader.app.core.ui.page.rank.bean;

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
    }

    public static class BookItem {
    }
}
