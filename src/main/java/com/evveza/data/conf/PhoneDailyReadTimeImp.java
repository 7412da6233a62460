/*
 * Keeps a per-key map of Long read times and one last-show time string for the
 * phone_daily_read_time store table. loadMulti rebuilds the map from the store and reads the
 * string, and saveMulti writes both back. setClLastShowTime writes through to the store at once.
 * setReadTimeMap only swaps the map's contents and leaves persisting to saveMulti.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiHashMap;

import java.util.Map;

import app.config.prefs.PhoneDailyReadTime;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * PhoneDailyReadTime数据处理类
 */
public final class PhoneDailyReadTimeImp implements PhoneDailyReadTime, IMultiData {

    public Map<String, Long> readTimeMap = null;
    public String clLastShowTime = "";

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "phone_daily_read_time";
    }

    @Override
    public void loadMulti(boolean first) {
        this.readTimeMap = new MultiHashMap<>("phone_daily_read_time", "readTimeMap");
        this.readTimeMap.putAll(AdSdkInitializer.instance.getStore().get("phone_daily_read_time", "readTimeMap", new MultiHashMap<Long>("phone_daily_read_time", "readTimeMap") {}));
        // Stored under the key cl_last_show_time, not the field name; a null field falls back to
        // an empty string.
        clLastShowTime = AdSdkInitializer.instance.getStore().get("phone_daily_read_time", "cl_last_show_time", clLastShowTime == null ? "" : clLastShowTime);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("phone_daily_read_time", "readTimeMap", readTimeMap);
        AdSdkInitializer.instance.getStore().put("phone_daily_read_time", "cl_last_show_time", clLastShowTime);
    }

    @Override
    public Map<String, Long> getReadTimeMap() {
        return this.readTimeMap;
    }

    @Override
    public void setReadTimeMap(Map<String, Long> readTimeMap) {
        // Passing the held map itself returns early, because clear would otherwise wipe the source
        // before putAll copies it. A null argument just clears the map.
        if (readTimeMap == this.readTimeMap) return;
        if (readTimeMap == null) {
            readTimeMap = new MultiHashMap<>("phone_daily_read_time", "readTimeMap");
        }
        this.readTimeMap.clear();
        this.readTimeMap.putAll(readTimeMap);
    }

    @Override
    public String getClLastShowTime() {
        return this.clLastShowTime;
    }

    @Override
    public void setClLastShowTime(String last) {
        // The check is by reference, so an equal but distinct string still reaches the store; null
        // is stored as an empty string.
        if (last == this.clLastShowTime) return;
        if (last == null) {
            last = "";
        }
        this.clLastShowTime = last;
        AdSdkInitializer.instance.getStore().put("phone_daily_read_time", "cl_last_show_time", this.clLastShowTime);
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
