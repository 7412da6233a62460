/*
 * Keeps reward counters for the reading-page bottom, the banner and floating dialogs in the lazily
 * loaded "ad_reward_cache" group. Almost all values are Strings that callers format and parse, and
 * two are boolean flags. Annotated setters and getters are paired by key name. Default methods add
 * a second set of names that forward to four of the annotated accessors. A few more default
 * methods bypass the annotations and write straight into the store from AdSdkInitializer.instance
 * under the same group name. Because each alias shares its key with the original, a write through
 * either name changes what the other returns.
 */
package app.config.prefs;

import app.common.config.annotation.ConfigClass;
import app.common.config.annotation.ConfigGetter;
import app.common.config.annotation.ConfigSetter;

@ConfigClass(name = "ad_reward_cache", lazy = true)
public interface AdRewardCache {

    /**
     * Each read-page-bottom value below is a String under its own "read_screen_reward_*" key. The
     * Real variants and the plain ones are separate keys, so updating one never touches the other.
     */
    @ConfigSetter(name = "read_screen_reward_exposed_count")
    void setReadPageBottomRewardExposedCount(String count);

    @ConfigGetter(name = "read_screen_reward_exposed_count")
    String getReadPageBottomRewardExposedCount();

    @ConfigSetter(name = "read_screen_reward_reach_first_count")
    void setReadPageBottomRewardReachFirstCount(boolean bool);

    @ConfigGetter(name = "read_screen_reward_reach_first_count")
    boolean isReadPageBottomRewardReachFirstCount();


    @ConfigSetter(name = "read_screen_reward_finish_count")
    void setReadPageBottomRewardFinishCount(String count);

    @ConfigGetter(name = "read_screen_reward_finish_count")
    String getReadPageBottomRewardFinishCount();

    @ConfigSetter(name = "read_screen_reward_real_exposed_count")
    void setReadPageBottomRewardRealExposedCount(String count);

    @ConfigGetter(name = "read_screen_reward_real_exposed_count")
    String getReadPageBottomRewardRealExposedCount();

    @ConfigSetter(name = "read_screen_reward_real_exposed_ad_count")
    void setReadPageBottomRewardRealExposedAdCount(String count);

    @ConfigGetter(name = "read_screen_reward_real_exposed_ad_count")
    String getReadPageBottomRewardRealExposedAdCount();

    @ConfigSetter(name = "read_screen_reward_last_ad_count")
    void setReadPageBottomRewardLastAdCount(String count);

    @ConfigGetter(name = "read_screen_reward_last_ad_count")
    String getReadPageBottomRewardLastAdCount();

    @ConfigSetter(name = "read_screen_reward_first_ad_count")
    void setReadPageBottomRewardFirstAdCount(String count);

    @ConfigGetter(name = "read_screen_reward_first_ad_count")
    String getReadPageBottomRewardFirstAdCount();

    @ConfigSetter(name = "read_screen_reward_first_real_ad_count")
    void setReadPageBottomRewardFirstRealAdCount(String count);

    @ConfigGetter(name = "read_screen_reward_first_real_ad_count")
    String getReadPageBottomRewardFirstRealAdCount();

    @ConfigSetter(name = "banner_reward_exposed_count")
    void setBannerRewardExposedCount(String count);

    @ConfigGetter(name = "banner_reward_exposed_count")
    String getBannerRewardExposedCount();

    @ConfigSetter(name = "banner_reward_finish_count")
    void setBannerRewardFinishCount(String count);

    @ConfigGetter(name = "banner_reward_finish_count")
    String getBannerRewardFinishCount();

    @ConfigSetter(name = "banner_reward_last_exposed_time")
    void setBannerRewardLastExposedTime(String time);

    @ConfigGetter(name = "banner_reward_last_exposed_time")
    String getBannerRewardLastExposedTime();


    /**
     * Holds a date string, not a count; nothing here compares it with the current date.
     */
    @ConfigSetter(name = "free_reward_dialog_exposed_date")
    void setFreeRewardDialogExposedDate(String date);

    @ConfigGetter(name = "free_reward_dialog_exposed_date")
    String getFreeRewardDialogExposedDate();


    @ConfigSetter(name = "float_free_dialog_exposed_count")
    void setFloatFreeDialogExposedCount(String count);

    @ConfigGetter(name = "float_free_dialog_exposed_count")
    String getFloatFreeDialogExposedCount();


    @ConfigSetter(name = "float_free_dialog_last_exposed_time")
    void setFloatFreeDialogLastExposedTime(String time);

    @ConfigGetter(name = "float_free_dialog_last_exposed_time")
    String getFloatFreeDialogLastExposedTime();


    @ConfigSetter(name = "float_dialog_free_finish_count")
    void setFloatDialogFreeFinishCount(String count);

    @ConfigGetter(name = "float_dialog_free_finish_count")
    String getFloatDialogFreeFinishCount();

    @ConfigSetter(name = "read_screen_text_reward_last_exposed_time")
    void setReadScreenTextRewardLastExposedTime(String time);

    @ConfigGetter(name = "read_screen_text_reward_last_exposed_time")
    String getReadScreenTextRewardLastExposedTime();


    @ConfigSetter(name = "read_screen_text_reward_first_show_flag")
    void setReadScreenTextRewardFirstShowFlag(boolean bool);

    @ConfigGetter(name = "read_screen_text_reward_first_show_flag")
    boolean isReadScreenTextRewardFirstShowFlag();

    // The reading page's reward counters under the names PageScreenHandle uses: "first"/"interval"
    // exposures of other ads are the first-real/real-exposed ad counts, the insert records the
    // first/last ad counts; each value is "yyyy-MM-dd_count".
    default String getFirstRecord() { return getReadPageBottomRewardFirstRealAdCount(); }

    /**
     * Writes the key "read_screen_reward_first_real_ad_count", the same key getFirstRecord reads,
     * so setReadPageBottomRewardFirstRealAdCount sees the new value too.
     */
    default void setFirstRecord(String record) { setReadPageBottomRewardFirstRealAdCount(record); }

    /**
     * An alias for "read_screen_reward_real_exposed_ad_count". The first and interval counters are
     * separate keys, so each needs its own write.
     */
    default String getIntervalRecord() { return getReadPageBottomRewardRealExposedAdCount(); }

    default void setIntervalRecord(String record) { setReadPageBottomRewardRealExposedAdCount(record); }

    /**
     * The insert aliases map to the plain first/last ad counts, while the first/interval aliases
     * map to the Real ones.
     */
    default String getFirstInsertRecord() { return getReadPageBottomRewardFirstAdCount(); }

    default void setFirstInsertRecord(String record) { setReadPageBottomRewardFirstAdCount(record); }

    /**
     * Forwards to "read_screen_reward_last_ad_count", so the interval insert counter and the last
     * ad count are one stored value.
     */
    default String getIntervalInsertRecord() { return getReadPageBottomRewardLastAdCount(); }

    default void setIntervalInsertRecord(String record) { setReadPageBottomRewardLastAdCount(record); }

    /** The third counter of the reading page ("yyyy-MM-dd_count"). */
    default String getThirdRecord() {
        // Reads "read_screen_reward_third_count" directly from the store and returns "" when the
        // key was never written. No annotated accessor names this key, so this method and
        // setThirdRecord are its only access points in this interface.
        return app.base.multi.AdSdkInitializer.instance.getStore().get("ad_reward_cache", "read_screen_reward_third_count", "");
    }

    default void setThirdRecord(String record) {
        // A null record is written as "", so getThirdRecord afterwards returns "" both after a
        // null write and when the key was never set.
        app.base.multi.AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_reward_third_count", record == null ? "" : record);
    }

    /** When the reading page last went without ads for free time ("yyyy-MM-dd_time"). */
    default void setScreenFreeRecord(String record) {
        // Null becomes "" before storing. This interface declares no getter for
        // "read_screen_free_record", so reading it back goes through the store itself.
        app.base.multi.AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_free_record", record == null ? "" : record);
    }

    /** The reading page showed no ad to this user today ("yyyy-MM-dd_userId"). */
    default void recordShown(String record) {
        // Every call writes the same "read_screen_no_ad_record" key, and a null record is stored
        // as "".
        app.base.multi.AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_no_ad_record", record == null ? "" : record);
    }
}
