package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiHashMap;

import java.util.Map;

import app.config.prefs.AdEcpmConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * AdEcpmConf数据处理类
 */
public final class AdEcpmConfImp implements AdEcpmConf, IMultiData {

    public int expTotalEcpm = 0;
    public Map<String, Integer> waitReportEcpm = null;

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "ad_exp_total_ecpm";
    }

    @Override
    public void loadMulti(boolean first) {
        expTotalEcpm = AdSdkInitializer.instance.getStore().get("ad_exp_total_ecpm", "exp_total_ecpm", expTotalEcpm);
        this.waitReportEcpm = new MultiHashMap<>("ad_exp_total_ecpm", "wait_report_ecpm");
        this.waitReportEcpm.putAll(AdSdkInitializer.instance.getStore().get("ad_exp_total_ecpm", "wait_report_ecpm", new MultiHashMap<Integer>("ad_exp_total_ecpm", "wait_report_ecpm") {}));
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("ad_exp_total_ecpm", "exp_total_ecpm", expTotalEcpm);
        AdSdkInitializer.instance.getStore().put("ad_exp_total_ecpm", "wait_report_ecpm", waitReportEcpm);
    }

    @Override
    public int getExpTotalEcpm() {
        return this.expTotalEcpm;
    }

    @Override
    public void setExpTotalEcpm(int ecpm) {
        this.expTotalEcpm = ecpm;
        AdSdkInitializer.instance.getStore().put("ad_exp_total_ecpm", "exp_total_ecpm", this.expTotalEcpm);
    }

    @Override
    public Map<String, Integer> getWaitReportEcpm() {
        return this.waitReportEcpm;
    }

    @Override
    public void setWaitReportEcpm(Map<String, Integer> waitReport) {
        if (waitReport == this.waitReportEcpm) return;
        if (waitReport == null) {
            waitReport = new MultiHashMap<>("ad_exp_total_ecpm", "wait_report_ecpm");
        }
        this.waitReportEcpm.clear();
        this.waitReportEcpm.putAll(waitReport);
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
