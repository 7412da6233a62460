/*
 * Keeps one string, wabaoScreenPageExposedReadTime, in the "ScreenWaBaoConf" table, mirrored in a
 * public field. loadMulti reads it with the current value as the default, saveMulti writes it
 * back, and the setter writes through immediately.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;

import app.config.prefs.ScreenWaBaoConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * ScreenWaBaoConf数据处理类
 */
public final class ScreenWaBaoConfImp implements ScreenWaBaoConf, IMultiData {

    public String wabaoScreenPageExposedReadTime = "";

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "ScreenWaBaoConf";
    }

    @Override
    public void loadMulti(boolean first) {
        // A null field is swapped for "" so the default given to the store is never null.
        wabaoScreenPageExposedReadTime = AdSdkInitializer.instance.getStore().get("ScreenWaBaoConf", "wabaoScreenPageExposedReadTime", wabaoScreenPageExposedReadTime == null ? "" : wabaoScreenPageExposedReadTime);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("ScreenWaBaoConf", "wabaoScreenPageExposedReadTime", wabaoScreenPageExposedReadTime);
    }

    @Override
    public void setWabaoScreenPageExposedReadTime(String dateAndTime) {
        // Reference comparison, so only the identical object skips the write; an equal but
        // distinct string is stored again. Null is stored as "" rather than being removed.
        if (dateAndTime == this.wabaoScreenPageExposedReadTime) return;
        if (dateAndTime == null) {
            dateAndTime = "";
        }
        this.wabaoScreenPageExposedReadTime = dateAndTime;
        AdSdkInitializer.instance.getStore().put("ScreenWaBaoConf", "wabaoScreenPageExposedReadTime", this.wabaoScreenPageExposedReadTime);
    }

    @Override
    public String getWabaoScreenPageExposedReadTime() {
        return this.wabaoScreenPageExposedReadTime;
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
