/*
 * Public-field holders with no logic, each group nesting its own item class; an unset list stays
 * null and an unset number stays 0, so readers must check before use.
 */
package app.core.reader.ui.search.model;

import java.util.List;

/**
 * The search page's result config: the filter groups and the sort order group.
 */
public class SearchConfig {

    public static class FiltrateGroup {
        public String title;
        public String filterKey;
        /**
         * Nothing here checks this against the number of items.
         */
        public int maxChoice;
        public List<FiltrateItem> items;

        public static class FiltrateItem {
            public String label;
            public String value;
            public int trackId;
        }
    }

    public static class OrderGroup {
        public String key;
        public List<OrderItem> items;

        public static class OrderItem {
            public String text;
            public String value;
            public int trackId;
        }
    }
}
