/*
 * Stores two strings, an exposure count and an exposure read time, in the "ScreenVipConf" table
 * under keys that match the field names. Both setters follow one rule: a reference equal to the
 * current field returns without writing, null is stored as "", and any other value is assigned and
 * put to the store at once. loadMulti reads both keys, using the current field (or "" when null)
 * as the default, and saveMulti writes both back.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;

import app.config.prefs.ScreenVipConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * ScreenVipConf数据处理类
 */
public final class ScreenVipConfImp implements ScreenVipConf, IMultiData {

    /**
     * Both fields hold whatever string the caller sets; this class does not parse or check their
     * contents.
     */
    public String vipScreenPageExposedCount = "";
    public String vipScreenPageExposedReadTime = "";

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "ScreenVipConf";
    }

    @Override
    public void loadMulti(boolean first) {
        vipScreenPageExposedCount = AdSdkInitializer.instance.getStore().get("ScreenVipConf", "vipScreenPageExposedCount", vipScreenPageExposedCount == null ? "" : vipScreenPageExposedCount);
        vipScreenPageExposedReadTime = AdSdkInitializer.instance.getStore().get("ScreenVipConf", "vipScreenPageExposedReadTime", vipScreenPageExposedReadTime == null ? "" : vipScreenPageExposedReadTime);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("ScreenVipConf", "vipScreenPageExposedCount", vipScreenPageExposedCount);
        AdSdkInitializer.instance.getStore().put("ScreenVipConf", "vipScreenPageExposedReadTime", vipScreenPageExposedReadTime);
    }

    @Override
    public void setVipScreenPageExposedCount(String dateAndCount) {
        // Example: the field holds "" and the argument is null. The references differ, null
        // becomes "", and "" is written back, so the call rewrites the stored value unchanged.
        if (dateAndCount == this.vipScreenPageExposedCount) return;
        if (dateAndCount == null) {
            dateAndCount = "";
        }
        this.vipScreenPageExposedCount = dateAndCount;
        AdSdkInitializer.instance.getStore().put("ScreenVipConf", "vipScreenPageExposedCount", this.vipScreenPageExposedCount);
    }

    @Override
    public String getVipScreenPageExposedReadTime() {
        return this.vipScreenPageExposedReadTime;
    }

    @Override
    public void setVipScreenPageExposedReadTime(String dateAndTime) {
        // A distinct string with equal contents passes the check and is written again.
        if (dateAndTime == this.vipScreenPageExposedReadTime) return;
        if (dateAndTime == null) {
            dateAndTime = "";
        }
        this.vipScreenPageExposedReadTime = dateAndTime;
        AdSdkInitializer.instance.getStore().put("ScreenVipConf", "vipScreenPageExposedReadTime", this.vipScreenPageExposedReadTime);
    }

    @Override
    public String getVipScreenPageExposedCount() {
        return this.vipScreenPageExposedCount;
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
