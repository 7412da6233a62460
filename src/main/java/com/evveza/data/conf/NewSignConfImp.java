/*
 * Holds the userSign map for the NewSignConf store table as a MultiHashMap bound to that table and
 * key. The field stays null until loadMulti builds it and fills it from the store. setUserSign
 * then replaces its contents in place, and saveMulti writes the whole map back.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiHashMap;

import java.util.Map;

import app.config.prefs.NewSignConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * NewSignConf数据处理类
 */
public final class NewSignConfImp implements NewSignConf, IMultiData {

    public Map<String,Sign> userSign = null;

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "NewSignConf";
    }

    @Override
    public void loadMulti(boolean first) {
        // A fresh map is built on every load before it is filled, so entries from an earlier load
        // do not linger.
        this.userSign = new MultiHashMap<>("NewSignConf", "userSign");
        this.userSign.putAll(AdSdkInitializer.instance.getStore().get("NewSignConf", "userSign", new MultiHashMap<Sign>("NewSignConf", "userSign") {}));
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("NewSignConf", "userSign", userSign);
    }

    @Override
    public Map<String,Sign> getUserSign() {
        return this.userSign;
    }

    @Override
    public void setUserSign(Map<String,Sign> userSign) {
        // Returning here matters: if the argument is the held map itself, clear would empty it
        // before putAll could copy from it.
        if (userSign == this.userSign) return;
        if (userSign == null) {
            userSign = new MultiHashMap<>("NewSignConf", "userSign");
        }
        this.userSign.clear();
        this.userSign.putAll(userSign);
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
