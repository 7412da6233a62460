/*
 * Persists a single string, vipExpireMsgKey, in the VipConf store table. loadMulti reads it,
 * saveMulti writes it, and the setter writes each change through immediately.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;

import app.config.prefs.VipConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * VipConf数据处理类
 */
public final class VipConfImp implements VipConf, IMultiData {

    public String vipExpireMsgKey = "";

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "VipConf";
    }

    @Override
    public void loadMulti(boolean first) {
        // When the field is null, the fallback passed to the store is an empty string rather than
        // null.
        vipExpireMsgKey = AdSdkInitializer.instance.getStore().get("VipConf", "vipExpireMsgKey", vipExpireMsgKey == null ? "" : vipExpireMsgKey);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("VipConf", "vipExpireMsgKey", vipExpireMsgKey);
    }

    @Override
    public String getVipExpireMsgKey() {
        return this.vipExpireMsgKey;
    }

    @Override
    public void setVipExpireMsgKey(String key) {
        // The same reference returns without a store write; null is turned into an empty string
        // before it is kept and stored.
        if (key == this.vipExpireMsgKey) return;
        if (key == null) {
            key = "";
        }
        this.vipExpireMsgKey = key;
        AdSdkInitializer.instance.getStore().put("VipConf", "vipExpireMsgKey", this.vipExpireMsgKey);
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
