/*
 * Keeps four popup counters and intervals in sync with the store table cash_popup_cfg; the fields
 * themselves come from CashPopupConf. loadMulti pulls each field from the store and saveMulti
 * pushes all four back. Each setter also writes its new value through at once, so the store
 * already matches the object after any single change. saveByObj copies another instance field by
 * field through those setters.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiClassData;
import com.lrz.multi.Interface.IMultiData;

import app.config.prefs.CashPopupConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * CashPopupConf数据处理类
 */
public final class CashPopupConfImp extends CashPopupConf implements IMultiData, IMultiClassData<CashPopupConf> {

    /**
     * Reports false here, while the other conf classes in this package return true.
     */
    @Override
    public boolean isLazy() {
        return false;
    }

    @Override
    public String tableName() {
        return "cash_popup_cfg";
    }

    @Override
    public void loadMulti(boolean first) {
        // Each read passes the field's current value as the fallback. A key that is not yet stored
        // therefore keeps whatever the object already held instead of being reset.
        totalPopupCnt = AdSdkInitializer.instance.getStore().get("cash_popup_cfg", "totalPopupCnt", totalPopupCnt);
        todayPopupInterval = AdSdkInitializer.instance.getStore().get("cash_popup_cfg", "todayPopupInterval", todayPopupInterval);
        intervalDay = AdSdkInitializer.instance.getStore().get("cash_popup_cfg", "intervalDay", intervalDay);
        todayPopupCnt = AdSdkInitializer.instance.getStore().get("cash_popup_cfg", "todayPopupCnt", todayPopupCnt);
    }

    @Override
    public void saveMulti() {
        // Writes all four keys even if only one changed, since the setters below already persist
        // single changes.
        AdSdkInitializer.instance.getStore().put("cash_popup_cfg", "totalPopupCnt", totalPopupCnt);
        AdSdkInitializer.instance.getStore().put("cash_popup_cfg", "todayPopupInterval", todayPopupInterval);
        AdSdkInitializer.instance.getStore().put("cash_popup_cfg", "intervalDay", intervalDay);
        AdSdkInitializer.instance.getStore().put("cash_popup_cfg", "todayPopupCnt", todayPopupCnt);
    }

    @Override
    public int getTotalPopupCnt() {
        return this.totalPopupCnt;
    }

    @Override
    public void setTotalPopupCnt(int totalPopupCnt) {
        // The field is set first, then written under the same key that loadMulti reads, so the two
        // stay in step.
        this.totalPopupCnt = totalPopupCnt;
        AdSdkInitializer.instance.getStore().put("cash_popup_cfg", "totalPopupCnt", this.totalPopupCnt);
    }

    @Override
    public int getTodayPopupInterval() {
        return this.todayPopupInterval;
    }

    @Override
    public void setTodayPopupInterval(int todayPopupInterval) {
        this.todayPopupInterval = todayPopupInterval;
        AdSdkInitializer.instance.getStore().put("cash_popup_cfg", "todayPopupInterval", this.todayPopupInterval);
    }

    @Override
    public int getIntervalDay() {
        return this.intervalDay;
    }

    @Override
    public void setIntervalDay(int intervalDay) {
        this.intervalDay = intervalDay;
        AdSdkInitializer.instance.getStore().put("cash_popup_cfg", "intervalDay", this.intervalDay);
    }

    @Override
    public int getTodayPopupCnt() {
        return this.todayPopupCnt;
    }

    @Override
    public void setTodayPopupCnt(int todayPopupCnt) {
        this.todayPopupCnt = todayPopupCnt;
        AdSdkInitializer.instance.getStore().put("cash_popup_cfg", "todayPopupCnt", this.todayPopupCnt);
    }

    @Override
    public void saveByObj(CashPopupConf instance) {
        // Goes through the setters, so copying an instance costs four separate store writes, one
        // per field.
        this.setTotalPopupCnt(instance.getTotalPopupCnt());
        this.setTodayPopupInterval(instance.getTodayPopupInterval());
        this.setIntervalDay(instance.getIntervalDay());
        this.setTodayPopupCnt(instance.getTodayPopupCnt());
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
