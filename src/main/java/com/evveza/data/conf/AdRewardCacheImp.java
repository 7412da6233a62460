/*
 * Mirrors seventeen values of the "ad_reward_cache" table of the AdSdkInitializer store: fifteen
 * strings, named as exposure and finish counts, times and a date for reading-screen, banner and
 * dialog rewards, plus two booleans. loadMulti fills every field from the store, saveMulti writes
 * every field back, and each setter also writes its single value at once, so the store is updated
 * without waiting for saveMulti. The interface's ReadPageBottom accessors are backed by the
 * readScreenReward fields and keys, while the other accessors match their field names.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;

import app.config.prefs.AdRewardCache;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * AdRewardCache数据处理类
 */
public final class AdRewardCacheImp implements AdRewardCache, IMultiData {

    /**
     * Counts, times and the date below are held as strings; no code here parses them, so their
     * format belongs to the callers. All start as "" and keep that until loadMulti finds stored
     * values.
     */
    public String readScreenRewardExposedCount = "";
    /**
     * One of the two booleans; it starts false and is stored as a boolean, not as text.
     */
    public boolean readScreenRewardReachFirstCount = false;
    public String readScreenRewardFinishCount = "";
    public String readScreenRewardRealExposedCount = "";
    public String readScreenRewardRealExposedAdCount = "";
    public String readScreenRewardLastAdCount = "";
    public String readScreenRewardFirstAdCount = "";
    public String readScreenRewardFirstRealAdCount = "";
    /**
     * The banner group: two counts and a last exposure time, each under its own key.
     */
    public String bannerRewardExposedCount = "";
    public String bannerRewardFinishCount = "";
    public String bannerRewardLastExposedTime = "";
    /**
     * The only date-named value; like the time fields, its text form is whatever a caller passes.
     */
    public String freeRewardDialogExposedDate = "";
    public String floatFreeDialogExposedCount = "";
    public String floatFreeDialogLastExposedTime = "";
    public String floatDialogFreeFinishCount = "";
    /**
     * The reading-screen text group is separate from the readScreenReward fields despite the
     * shared prefix.
     */
    public String readScreenTextRewardLastExposedTime = "";
    public boolean readScreenTextRewardFirstShowFlag = false;

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "ad_reward_cache";
    }

    @Override
    public void loadMulti(boolean first) {
        // Each read passes the field's current value as the default, null taken as "", so a
        // missing key keeps the field instead of nulling it. Every key is the field name in snake
        // case, e.g. readScreenRewardExposedCount under read_screen_reward_exposed_count.
        readScreenRewardExposedCount = AdSdkInitializer.instance.getStore().get("ad_reward_cache", "read_screen_reward_exposed_count", readScreenRewardExposedCount == null ? "" : readScreenRewardExposedCount);
        // Boolean reads pass the field itself as the default, so a missing key keeps false on a
        // first load.
        readScreenRewardReachFirstCount = AdSdkInitializer.instance.getStore().get("ad_reward_cache", "read_screen_reward_reach_first_count", readScreenRewardReachFirstCount);
        readScreenRewardFinishCount = AdSdkInitializer.instance.getStore().get("ad_reward_cache", "read_screen_reward_finish_count", readScreenRewardFinishCount == null ? "" : readScreenRewardFinishCount);
        readScreenRewardRealExposedCount = AdSdkInitializer.instance.getStore().get("ad_reward_cache", "read_screen_reward_real_exposed_count", readScreenRewardRealExposedCount == null ? "" : readScreenRewardRealExposedCount);
        readScreenRewardRealExposedAdCount = AdSdkInitializer.instance.getStore().get("ad_reward_cache", "read_screen_reward_real_exposed_ad_count", readScreenRewardRealExposedAdCount == null ? "" : readScreenRewardRealExposedAdCount);
        readScreenRewardLastAdCount = AdSdkInitializer.instance.getStore().get("ad_reward_cache", "read_screen_reward_last_ad_count", readScreenRewardLastAdCount == null ? "" : readScreenRewardLastAdCount);
        readScreenRewardFirstAdCount = AdSdkInitializer.instance.getStore().get("ad_reward_cache", "read_screen_reward_first_ad_count", readScreenRewardFirstAdCount == null ? "" : readScreenRewardFirstAdCount);
        readScreenRewardFirstRealAdCount = AdSdkInitializer.instance.getStore().get("ad_reward_cache", "read_screen_reward_first_real_ad_count", readScreenRewardFirstRealAdCount == null ? "" : readScreenRewardFirstRealAdCount);
        bannerRewardExposedCount = AdSdkInitializer.instance.getStore().get("ad_reward_cache", "banner_reward_exposed_count", bannerRewardExposedCount == null ? "" : bannerRewardExposedCount);
        bannerRewardFinishCount = AdSdkInitializer.instance.getStore().get("ad_reward_cache", "banner_reward_finish_count", bannerRewardFinishCount == null ? "" : bannerRewardFinishCount);
        bannerRewardLastExposedTime = AdSdkInitializer.instance.getStore().get("ad_reward_cache", "banner_reward_last_exposed_time", bannerRewardLastExposedTime == null ? "" : bannerRewardLastExposedTime);
        freeRewardDialogExposedDate = AdSdkInitializer.instance.getStore().get("ad_reward_cache", "free_reward_dialog_exposed_date", freeRewardDialogExposedDate == null ? "" : freeRewardDialogExposedDate);
        floatFreeDialogExposedCount = AdSdkInitializer.instance.getStore().get("ad_reward_cache", "float_free_dialog_exposed_count", floatFreeDialogExposedCount == null ? "" : floatFreeDialogExposedCount);
        floatFreeDialogLastExposedTime = AdSdkInitializer.instance.getStore().get("ad_reward_cache", "float_free_dialog_last_exposed_time", floatFreeDialogLastExposedTime == null ? "" : floatFreeDialogLastExposedTime);
        floatDialogFreeFinishCount = AdSdkInitializer.instance.getStore().get("ad_reward_cache", "float_dialog_free_finish_count", floatDialogFreeFinishCount == null ? "" : floatDialogFreeFinishCount);
        readScreenTextRewardLastExposedTime = AdSdkInitializer.instance.getStore().get("ad_reward_cache", "read_screen_text_reward_last_exposed_time", readScreenTextRewardLastExposedTime == null ? "" : readScreenTextRewardLastExposedTime);
        // Last of the seventeen reads; a field added to this class needs a line here and in
        // saveMulti, or it is neither loaded nor saved in bulk.
        readScreenTextRewardFirstShowFlag = AdSdkInitializer.instance.getStore().get("ad_reward_cache", "read_screen_text_reward_first_show_flag", readScreenTextRewardFirstShowFlag);
    }

    @Override
    public void saveMulti() {
        // Writes all seventeen values back under the same keys loadMulti reads, including any a
        // setter has just written.
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_reward_exposed_count", readScreenRewardExposedCount);
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_reward_reach_first_count", readScreenRewardReachFirstCount);
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_reward_finish_count", readScreenRewardFinishCount);
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_reward_real_exposed_count", readScreenRewardRealExposedCount);
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_reward_real_exposed_ad_count", readScreenRewardRealExposedAdCount);
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_reward_last_ad_count", readScreenRewardLastAdCount);
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_reward_first_ad_count", readScreenRewardFirstAdCount);
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_reward_first_real_ad_count", readScreenRewardFirstRealAdCount);
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "banner_reward_exposed_count", bannerRewardExposedCount);
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "banner_reward_finish_count", bannerRewardFinishCount);
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "banner_reward_last_exposed_time", bannerRewardLastExposedTime);
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "free_reward_dialog_exposed_date", freeRewardDialogExposedDate);
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "float_free_dialog_exposed_count", floatFreeDialogExposedCount);
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "float_free_dialog_last_exposed_time", floatFreeDialogLastExposedTime);
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "float_dialog_free_finish_count", floatDialogFreeFinishCount);
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_text_reward_last_exposed_time", readScreenTextRewardLastExposedTime);
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_text_reward_first_show_flag", readScreenTextRewardFirstShowFlag);
    }

    /**
     * The ReadPageBottom names differ from the storage names: this pair uses
     * readScreenRewardExposedCount and its read_screen_reward_exposed_count key.
     */
    @Override
    public String getReadPageBottomRewardExposedCount() {
        return this.readScreenRewardExposedCount;
    }

    @Override
    public void setReadPageBottomRewardExposedCount(String count) {
        // A reference check: the same String object returns without a write, but an equal distinct
        // String is stored again. Null becomes "", so after any setter the field never holds null.
        if (count == this.readScreenRewardExposedCount) return;
        if (count == null) {
            count = "";
        }
        this.readScreenRewardExposedCount = count;
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_reward_exposed_count", this.readScreenRewardExposedCount);
    }

    @Override
    public boolean isReadPageBottomRewardReachFirstCount() {
        return this.readScreenRewardReachFirstCount;
    }

    @Override
    public void setReadPageBottomRewardReachFirstCount(boolean bool) {
        // Booleans get no early return: every call writes to the store, even with an unchanged
        // value.
        this.readScreenRewardReachFirstCount = bool;
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_reward_reach_first_count", this.readScreenRewardReachFirstCount);
    }

    @Override
    public String getReadPageBottomRewardFinishCount() {
        return this.readScreenRewardFinishCount;
    }

    @Override
    public void setReadPageBottomRewardFinishCount(String count) {
        // Writes read_screen_reward_finish_count at once; the getter then returns the very String
        // stored, or "" after a null.
        if (count == this.readScreenRewardFinishCount) return;
        if (count == null) {
            count = "";
        }
        this.readScreenRewardFinishCount = count;
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_reward_finish_count", this.readScreenRewardFinishCount);
    }

    @Override
    public String getReadPageBottomRewardRealExposedCount() {
        return this.readScreenRewardRealExposedCount;
    }

    @Override
    public void setReadPageBottomRewardRealExposedCount(String count) {
        // Field readScreenRewardRealExposedCount, key read_screen_reward_real_exposed_count;
        // passing back the String the getter returned is a no-op, since it is the same reference.
        if (count == this.readScreenRewardRealExposedCount) return;
        if (count == null) {
            count = "";
        }
        this.readScreenRewardRealExposedCount = count;
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_reward_real_exposed_count", this.readScreenRewardRealExposedCount);
    }

    @Override
    public String getReadPageBottomRewardRealExposedAdCount() {
        return this.readScreenRewardRealExposedAdCount;
    }

    @Override
    public void setReadPageBottomRewardRealExposedAdCount(String count) {
        // Maps to read_screen_reward_real_exposed_ad_count; an empty String is stored as given,
        // and only null is replaced by "".
        if (count == this.readScreenRewardRealExposedAdCount) return;
        if (count == null) {
            count = "";
        }
        this.readScreenRewardRealExposedAdCount = count;
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_reward_real_exposed_ad_count", this.readScreenRewardRealExposedAdCount);
    }

    @Override
    public String getReadPageBottomRewardLastAdCount() {
        return this.readScreenRewardLastAdCount;
    }

    @Override
    public void setReadPageBottomRewardLastAdCount(String count) {
        // Maps to read_screen_reward_last_ad_count; each accepted call writes to the store, so
        // frequent updates mean frequent store writes.
        if (count == this.readScreenRewardLastAdCount) return;
        if (count == null) {
            count = "";
        }
        this.readScreenRewardLastAdCount = count;
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_reward_last_ad_count", this.readScreenRewardLastAdCount);
    }

    @Override
    public String getReadPageBottomRewardFirstAdCount() {
        return this.readScreenRewardFirstAdCount;
    }

    @Override
    public void setReadPageBottomRewardFirstAdCount(String count) {
        // Maps to read_screen_reward_first_ad_count; the write happens before the method returns,
        // so a later loadMulti asks the store for this value under the same key.
        if (count == this.readScreenRewardFirstAdCount) return;
        if (count == null) {
            count = "";
        }
        this.readScreenRewardFirstAdCount = count;
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_reward_first_ad_count", this.readScreenRewardFirstAdCount);
    }

    @Override
    public String getReadPageBottomRewardFirstRealAdCount() {
        return this.readScreenRewardFirstRealAdCount;
    }

    @Override
    public void setReadPageBottomRewardFirstRealAdCount(String count) {
        // Maps to read_screen_reward_first_real_ad_count, the last of the ReadPageBottom string
        // values.
        if (count == this.readScreenRewardFirstRealAdCount) return;
        if (count == null) {
            count = "";
        }
        this.readScreenRewardFirstRealAdCount = count;
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_reward_first_real_ad_count", this.readScreenRewardFirstRealAdCount);
    }

    @Override
    public String getBannerRewardExposedCount() {
        return this.bannerRewardExposedCount;
    }

    @Override
    public void setBannerRewardExposedCount(String count) {
        // Banner accessors match their field names; this one stores under
        // banner_reward_exposed_count.
        if (count == this.bannerRewardExposedCount) return;
        if (count == null) {
            count = "";
        }
        this.bannerRewardExposedCount = count;
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "banner_reward_exposed_count", this.bannerRewardExposedCount);
    }

    @Override
    public String getBannerRewardFinishCount() {
        return this.bannerRewardFinishCount;
    }

    @Override
    public void setBannerRewardFinishCount(String count) {
        // Stores under banner_reward_finish_count, apart from the banner exposed count; updating
        // one does not touch the other.
        if (count == this.bannerRewardFinishCount) return;
        if (count == null) {
            count = "";
        }
        this.bannerRewardFinishCount = count;
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "banner_reward_finish_count", this.bannerRewardFinishCount);
    }

    @Override
    public String getBannerRewardLastExposedTime() {
        return this.bannerRewardLastExposedTime;
    }

    @Override
    public void setBannerRewardLastExposedTime(String time) {
        // A time kept as a string under banner_reward_last_exposed_time; its text form is whatever
        // the caller passes.
        if (time == this.bannerRewardLastExposedTime) return;
        if (time == null) {
            time = "";
        }
        this.bannerRewardLastExposedTime = time;
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "banner_reward_last_exposed_time", this.bannerRewardLastExposedTime);
    }

    @Override
    public String getFreeRewardDialogExposedDate() {
        return this.freeRewardDialogExposedDate;
    }

    @Override
    public void setFreeRewardDialogExposedDate(String date) {
        // Stores under free_reward_dialog_exposed_date; like the others it is compared by
        // reference, not by text.
        if (date == this.freeRewardDialogExposedDate) return;
        if (date == null) {
            date = "";
        }
        this.freeRewardDialogExposedDate = date;
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "free_reward_dialog_exposed_date", this.freeRewardDialogExposedDate);
    }

    @Override
    public String getFloatFreeDialogExposedCount() {
        return this.floatFreeDialogExposedCount;
    }

    @Override
    public void setFloatFreeDialogExposedCount(String count) {
        // Stores under float_free_dialog_exposed_count; null becomes "" before the write, so the
        // store never receives null from this setter.
        if (count == this.floatFreeDialogExposedCount) return;
        if (count == null) {
            count = "";
        }
        this.floatFreeDialogExposedCount = count;
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "float_free_dialog_exposed_count", this.floatFreeDialogExposedCount);
    }

    @Override
    public String getFloatFreeDialogLastExposedTime() {
        return this.floatFreeDialogLastExposedTime;
    }

    @Override
    public void setFloatFreeDialogLastExposedTime(String time) {
        // Stores under float_free_dialog_last_exposed_time, with the same null and reference
        // handling as the other string setters.
        if (time == this.floatFreeDialogLastExposedTime) return;
        if (time == null) {
            time = "";
        }
        this.floatFreeDialogLastExposedTime = time;
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "float_free_dialog_last_exposed_time", this.floatFreeDialogLastExposedTime);
    }

    @Override
    public String getFloatDialogFreeFinishCount() {
        return this.floatDialogFreeFinishCount;
    }

    @Override
    public void setFloatDialogFreeFinishCount(String count) {
        // Field and key put Dialog before Free (float_dialog_free_finish_count), unlike the two
        // floatFreeDialog values above; the key must be used exactly as written.
        if (count == this.floatDialogFreeFinishCount) return;
        if (count == null) {
            count = "";
        }
        this.floatDialogFreeFinishCount = count;
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "float_dialog_free_finish_count", this.floatDialogFreeFinishCount);
    }

    @Override
    public String getReadScreenTextRewardLastExposedTime() {
        return this.readScreenTextRewardLastExposedTime;
    }

    @Override
    public void setReadScreenTextRewardLastExposedTime(String time) {
        // Stores under read_screen_text_reward_last_exposed_time, apart from the readScreenReward
        // group.
        if (time == this.readScreenTextRewardLastExposedTime) return;
        if (time == null) {
            time = "";
        }
        this.readScreenTextRewardLastExposedTime = time;
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_text_reward_last_exposed_time", this.readScreenTextRewardLastExposedTime);
    }

    @Override
    public boolean isReadScreenTextRewardFirstShowFlag() {
        return this.readScreenTextRewardFirstShowFlag;
    }

    @Override
    public void setReadScreenTextRewardFirstShowFlag(boolean bool) {
        // Like the other boolean setter, writes read_screen_text_reward_first_show_flag on every
        // call without comparing.
        this.readScreenTextRewardFirstShowFlag = bool;
        AdSdkInitializer.instance.getStore().put("ad_reward_cache", "read_screen_text_reward_first_show_flag", this.readScreenTextRewardFirstShowFlag);
    }

    @Override
    public String toString() {
        // Serializes the public fields through JsonUtils.gson, giving the in-memory values rather
        // than a fresh read of the store.
        return JsonUtils.gson.toJson(this);
    }

}
