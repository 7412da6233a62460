package app.reader.common.util.config;

/**
 * The store page's floating icon config, held for the whole app. Empty (config null) until a
 * config is set; with none set the store shows no floating icon.
 */
public class AppConfigHolder {

    private static final AppConfigHolder INSTANCE = new AppConfigHolder();

    public static AppConfigHolder getInstance() {
        return INSTANCE;
    }

    public Config config;

    public static class Config {
        /** The store page's floating icon. */
        public FloatIcon adConfig;
    }

    public static class FloatIcon {
        public String imageUrl;
        /** 1: an ad icon that does nothing when tapped; other types open jumpUrl. */
        public int adType;
        public String jumpUrl;
    }

    /** The personal page's floating icon config; null: no icon there. */
    public app.reader.main.module.floating.config.PersonalConf personalPage;
}
