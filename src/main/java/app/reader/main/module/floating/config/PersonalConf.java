package app.reader.main.module.floating.config;

/**
 * The personal page's part of the app config: its floating icon. Held in
 * AppConfigHolder.personalPage; with none set the page shows no icon.
 */
public class PersonalConf {

    public TypeConf floatIcon;

    public static class TypeConf {
        public String imageUrl;
        /** 1: an icon that only reports its show and click; other types open jumpUrl (none: a reward video). */
        public int showType;
        public String jumpUrl;
    }
}
