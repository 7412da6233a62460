package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;

import app.config.prefs.DatabaseUpConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * DatabaseUpConf数据处理类
 */
public final class DatabaseUpConfImp implements DatabaseUpConf, IMultiData {

    public boolean readHistory = false;

    @Override
    public boolean isLazy() {
        return false;
    }

    @Override
    public String tableName() {
        return "database_up";
    }

    @Override
    public void loadMulti(boolean first) {
        readHistory = AdSdkInitializer.instance.getStore().get("database_up", "read_history", readHistory);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("database_up", "read_history", readHistory);
    }

    @Override
    public boolean isReadHistory() {
        return this.readHistory;
    }

    @Override
    public void setReadHistory(boolean enable) {
        this.readHistory = enable;
        AdSdkInitializer.instance.getStore().put("database_up", "read_history", this.readHistory);
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
