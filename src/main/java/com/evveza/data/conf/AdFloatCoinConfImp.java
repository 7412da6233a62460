package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;

import app.config.prefs.AdFloatCoinConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * AdFloatCoinConf数据处理类
 */
public final class AdFloatCoinConfImp implements AdFloatCoinConf, IMultiData {

    public String receivedCoinCount = "";
    public String exposedCount = "";
    public String lastExposedReadTime = "";

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "ad_float_coin";
    }

    @Override
    public void loadMulti(boolean first) {
        receivedCoinCount = AdSdkInitializer.instance.getStore().get("ad_float_coin", "receivedCoinCount", receivedCoinCount == null ? "" : receivedCoinCount);
        exposedCount = AdSdkInitializer.instance.getStore().get("ad_float_coin", "exposedCount", exposedCount == null ? "" : exposedCount);
        lastExposedReadTime = AdSdkInitializer.instance.getStore().get("ad_float_coin", "lastExposedReadTime", lastExposedReadTime == null ? "" : lastExposedReadTime);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("ad_float_coin", "receivedCoinCount", receivedCoinCount);
        AdSdkInitializer.instance.getStore().put("ad_float_coin", "exposedCount", exposedCount);
        AdSdkInitializer.instance.getStore().put("ad_float_coin", "lastExposedReadTime", lastExposedReadTime);
    }

    @Override
    public String getReceivedCoinCount() {
        return this.receivedCoinCount;
    }

    @Override
    public void setReceivedCoinCount(String numbers) {
        if (numbers == this.receivedCoinCount) return;
        if (numbers == null) {
            numbers = "";
        }
        this.receivedCoinCount = numbers;
        AdSdkInitializer.instance.getStore().put("ad_float_coin", "receivedCoinCount", this.receivedCoinCount);
    }

    @Override
    public String getExposedCount() {
        return this.exposedCount;
    }

    @Override
    public void setExposedCount(String numbers) {
        if (numbers == this.exposedCount) return;
        if (numbers == null) {
            numbers = "";
        }
        this.exposedCount = numbers;
        AdSdkInitializer.instance.getStore().put("ad_float_coin", "exposedCount", this.exposedCount);
    }

    @Override
    public String getLastExposedReadTime() {
        return this.lastExposedReadTime;
    }

    @Override
    public void setLastExposedReadTime(String numbers) {
        if (numbers == this.lastExposedReadTime) return;
        if (numbers == null) {
            numbers = "";
        }
        this.lastExposedReadTime = numbers;
        AdSdkInitializer.instance.getStore().put("ad_float_coin", "lastExposedReadTime", this.lastExposedReadTime);
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
