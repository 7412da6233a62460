package com.evveza.adreader.ui.main.bookclassify.bean;

import java.util.List;

/**
 * One classify (channel) of the classify reply: its second-level classifies, its modules (each with
 * tags), its banners and its entries. A second-level classify or module tag can carry the tab
 * configs (secondTabConfigs) of the list page it opens.
 */
public class BookClassifyBean {
    public int id;
    public String name;
    public SecondClassifyBean secondClassify;
    public List<ModuleBean> moduleList;
    public BannerListBean bannerList;
    public List<EntryBean> entryList;

    /** The second-level classifies, under a title. */
    public static class SecondClassifyBean {
        public String title;
        public List<ClassifyBean> list;
    }

    /** A second-level classify. */
    public static class ClassifyBean {
        public int id;
        public String name;
        public String imageUrl;
        public int bookCount;
        public List<SecondTabConfig> secondTabConfigs;
    }

    /** A module of tags. */
    public static class ModuleBean {
        public int id;
        public String name;
        public List<ModuleTagBean> tagList;

        public static class ModuleTagBean {
            public int id;
            public String name;
            public String value;
            public int type;
            public List<SecondTabConfig> secondTabConfigs;
        }
    }

    public static class BannerListBean {
        public String title;
        public List<BannerBean> list;

        public static class BannerBean {
            public int id;
            public String name;
            public String imageUrl;
            public String jumpUrl;
        }
    }

    public static class EntryBean {
        public int id;
        public String name;
        public String imageUrl;
        public String jumpUrl;
    }

    /** One tab of a classify list page, with the tags it can be filtered by. */
    public static class SecondTabConfig {
        public int id;
        public String name;
        public int type;
        public List<TagBean> tags;

        public static class TagBean {
            public int id;
            public String name;
            public String value;
            public int type;
        }
    }
}
