package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiClassData;
import com.lrz.multi.Interface.IMultiData;

import app.config.prefs.ExitRecommendConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * ExitRecommendConf数据处理类
 */
public final class ExitRecommendConfImp extends ExitRecommendConf implements IMultiData, IMultiClassData<ExitRecommendConf> {

    @Override
    public boolean isLazy() {
        return false;
    }

    @Override
    public String tableName() {
        return "exit_recommend_config";
    }

    @Override
    public void loadMulti(boolean first) {
        data = AdSdkInitializer.instance.getStore().get("exit_recommend_config", "data", data == null ? "" : data);
        singleDayCount = AdSdkInitializer.instance.getStore().get("exit_recommend_config", "singleDayCount", singleDayCount);
        id = AdSdkInitializer.instance.getStore().get("exit_recommend_config", "id", id);
        totalCount = AdSdkInitializer.instance.getStore().get("exit_recommend_config", "totalCount", totalCount);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("exit_recommend_config", "data", data);
        AdSdkInitializer.instance.getStore().put("exit_recommend_config", "singleDayCount", singleDayCount);
        AdSdkInitializer.instance.getStore().put("exit_recommend_config", "id", id);
        AdSdkInitializer.instance.getStore().put("exit_recommend_config", "totalCount", totalCount);
    }

    @Override
    public String getData() {
        return this.data;
    }

    @Override
    public void setData(String data) {
        if (data == this.data) return;
        if (data == null) {
            data = "";
        }
        this.data = data;
        AdSdkInitializer.instance.getStore().put("exit_recommend_config", "data", this.data);
    }

    @Override
    public int getSingleDayCount() {
        return this.singleDayCount;
    }

    @Override
    public void setSingleDayCount(int singleDayCount) {
        this.singleDayCount = singleDayCount;
        AdSdkInitializer.instance.getStore().put("exit_recommend_config", "singleDayCount", this.singleDayCount);
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
        AdSdkInitializer.instance.getStore().put("exit_recommend_config", "id", this.id);
    }

    @Override
    public int getTotalCount() {
        return this.totalCount;
    }

    @Override
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        AdSdkInitializer.instance.getStore().put("exit_recommend_config", "totalCount", this.totalCount);
    }

    @Override
    public void saveByObj(ExitRecommendConf instance) {
        this.setData(instance.getData());
        this.setSingleDayCount(instance.getSingleDayCount());
        this.setId(instance.getId());
        this.setTotalCount(instance.getTotalCount());
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
