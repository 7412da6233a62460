package app.base.core.data.search.history;

import java.util.List;

/**
 * Answer of the search page's home data: the rotating search-box hints, the hot searches and the
 * hot search rank, each with the id of the config it came from.
 */
public class SearchResult {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public Hints hints;
        public HotSearch hotSearch;
        public Rank rank;

        /** Texts shown in turn as the search box's hint. */
        public static class Hints {
            public int cfgId;
            public List<Item> list;

            public static class Item {
                public int id;
                public String text;
            }
        }

        /** Hot search words; each opens its target. */
        public static class HotSearch {
            public int cfgId;
            public List<Item> list;

            public static class Item {
                public int id;
                public String title;
                /** 1 marks a highlighted word. */
                public int style;
                public String target;
            }
        }

        /** The hot search rank: ranked books under a title. */
        public static class Rank {
            public int cfgId;
            public String title;
            public List<Item> list;

            public static class Item {
                public int rankId;
                public int bookId;
                public String title;
                public String author;
                public String cover;
                /** 3 marks a promoted book. */
                public int type;
                public String target;
            }
        }
    }
}
