/*
 * Keeps three strings of the "ad_place_sort_data" table: the sort record JSON, a time and a config
 * id. loadMulti reads each from the AdSdkInitializer store and saveMulti writes all three back.
 * Unlike the bulk path, each setter writes its one value to the store at once, so the store is
 * current without a saveMulti call.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;

import app.config.prefs.AdPlaceSortConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * AdPlaceSortConf数据处理类
 */
public final class AdPlaceSortConfImp implements AdPlaceSortConf, IMultiData {

    public String placeSortData = "";
    public String time = "";
    public String configId = "";

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "ad_place_sort_data";
    }

    @Override
    public void loadMulti(boolean first) {
        // Each read passes the current field as the default, null taken as "", so a missing key
        // leaves the field as it was.
        placeSortData = AdSdkInitializer.instance.getStore().get("ad_place_sort_data", "place_sort_data", placeSortData == null ? "" : placeSortData);
        time = AdSdkInitializer.instance.getStore().get("ad_place_sort_data", "time", time == null ? "" : time);
        configId = AdSdkInitializer.instance.getStore().get("ad_place_sort_data", "config_id", configId == null ? "" : configId);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("ad_place_sort_data", "place_sort_data", placeSortData);
        AdSdkInitializer.instance.getStore().put("ad_place_sort_data", "time", time);
        AdSdkInitializer.instance.getStore().put("ad_place_sort_data", "config_id", configId);
    }

    @Override
    public String getRecordJson() {
        return this.placeSortData;
    }

    @Override
    public void setRecordJson(String data) {
        // Reference comparison: only the very same String object skips the write, while an equal
        // but distinct String is stored again. Null is stored as "".
        if (data == this.placeSortData) return;
        if (data == null) {
            data = "";
        }
        this.placeSortData = data;
        AdSdkInitializer.instance.getStore().put("ad_place_sort_data", "place_sort_data", this.placeSortData);
    }

    @Override
    public String getTime() {
        return this.time;
    }

    @Override
    public void setTime(String time) {
        if (time == this.time) return;
        if (time == null) {
            time = "";
        }
        this.time = time;
        AdSdkInitializer.instance.getStore().put("ad_place_sort_data", "time", this.time);
    }

    @Override
    public String getConfigMd5() {
        return this.configId;
    }

    /**
     * The config-id pair: whatever the parameter is called, the value goes to configId and the
     * config_id key.
     */
    @Override
    public void setConfigMd5(String time) {
        if (time == this.configId) return;
        if (time == null) {
            time = "";
        }
        this.configId = time;
        AdSdkInitializer.instance.getStore().put("ad_place_sort_data", "config_id", this.configId);
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
