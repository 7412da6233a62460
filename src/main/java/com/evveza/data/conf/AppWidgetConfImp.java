package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;

import app.config.prefs.AppWidgetConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * AppWidgetConf数据处理类
 */
public final class AppWidgetConfImp implements AppWidgetConf, IMultiData {

    public int benefitShowDayCount = 0;
    public String benefitShowDate = "";
    public int benefitShowTotalCount = 0;
    public int historyShowDayCount = 0;
    public String historyShowDate = "";
    public int historyShowTotalCount = 0;
    public boolean isGetWidgetAward = false;

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "AppWidget";
    }

    @Override
    public void loadMulti(boolean first) {
        benefitShowDayCount = AdSdkInitializer.instance.getStore().get("AppWidget", "benefitShowDayCount", benefitShowDayCount);
        benefitShowDate = AdSdkInitializer.instance.getStore().get("AppWidget", "benefitShowDate", benefitShowDate == null ? "" : benefitShowDate);
        benefitShowTotalCount = AdSdkInitializer.instance.getStore().get("AppWidget", "benefitShowTotalCount", benefitShowTotalCount);
        historyShowDayCount = AdSdkInitializer.instance.getStore().get("AppWidget", "historyShowDayCount", historyShowDayCount);
        historyShowDate = AdSdkInitializer.instance.getStore().get("AppWidget", "historyShowDate", historyShowDate == null ? "" : historyShowDate);
        historyShowTotalCount = AdSdkInitializer.instance.getStore().get("AppWidget", "historyShowTotalCount", historyShowTotalCount);
        isGetWidgetAward = AdSdkInitializer.instance.getStore().get("AppWidget", "isGetWidgetAward", isGetWidgetAward);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("AppWidget", "benefitShowDayCount", benefitShowDayCount);
        AdSdkInitializer.instance.getStore().put("AppWidget", "benefitShowDate", benefitShowDate);
        AdSdkInitializer.instance.getStore().put("AppWidget", "benefitShowTotalCount", benefitShowTotalCount);
        AdSdkInitializer.instance.getStore().put("AppWidget", "historyShowDayCount", historyShowDayCount);
        AdSdkInitializer.instance.getStore().put("AppWidget", "historyShowDate", historyShowDate);
        AdSdkInitializer.instance.getStore().put("AppWidget", "historyShowTotalCount", historyShowTotalCount);
        AdSdkInitializer.instance.getStore().put("AppWidget", "isGetWidgetAward", isGetWidgetAward);
    }

    @Override
    public int getBenefitShowDayCount() {
        return this.benefitShowDayCount;
    }

    @Override
    public void setBenefitShowDayCount(int benefitShowDayCount) {
        this.benefitShowDayCount = benefitShowDayCount;
        AdSdkInitializer.instance.getStore().put("AppWidget", "benefitShowDayCount", this.benefitShowDayCount);
    }

    @Override
    public String getBenefitShowDate() {
        return this.benefitShowDate;
    }

    @Override
    public void setBenefitShowDate(String date) {
        if (date == this.benefitShowDate) return;
        if (date == null) {
            date = "";
        }
        this.benefitShowDate = date;
        AdSdkInitializer.instance.getStore().put("AppWidget", "benefitShowDate", this.benefitShowDate);
    }

    @Override
    public int getBenefitShowTotalCount() {
        return this.benefitShowTotalCount;
    }

    @Override
    public void setBenefitShowTotalCount(int count) {
        this.benefitShowTotalCount = count;
        AdSdkInitializer.instance.getStore().put("AppWidget", "benefitShowTotalCount", this.benefitShowTotalCount);
    }

    @Override
    public int getHistoryShowDayCount() {
        return this.historyShowDayCount;
    }

    @Override
    public void setHistoryShowDayCount(int historyShowDayCount) {
        this.historyShowDayCount = historyShowDayCount;
        AdSdkInitializer.instance.getStore().put("AppWidget", "historyShowDayCount", this.historyShowDayCount);
    }

    @Override
    public String getHistoryShowDate() {
        return this.historyShowDate;
    }

    @Override
    public void setHistoryShowDate(String date) {
        if (date == this.historyShowDate) return;
        if (date == null) {
            date = "";
        }
        this.historyShowDate = date;
        AdSdkInitializer.instance.getStore().put("AppWidget", "historyShowDate", this.historyShowDate);
    }

    @Override
    public int getHistoryShowTotalCount() {
        return this.historyShowTotalCount;
    }

    @Override
    public void setHistoryShowTotalCount(int count) {
        this.historyShowTotalCount = count;
        AdSdkInitializer.instance.getStore().put("AppWidget", "historyShowTotalCount", this.historyShowTotalCount);
    }

    @Override
    public boolean isGetWidgetAward() {
        return this.isGetWidgetAward;
    }

    @Override
    public void setGetWidgetAward(boolean isGetWidgetAward) {
        this.isGetWidgetAward = isGetWidgetAward;
        AdSdkInitializer.instance.getStore().put("AppWidget", "isGetWidgetAward", this.isGetWidgetAward);
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
