package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;

import app.config.prefs.LoginConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * LoginConf数据处理类
 */
public final class LoginConfImp implements LoginConf, IMultiData {

    public int loginType = -1;

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "LoginConf";
    }

    @Override
    public void loadMulti(boolean first) {
        loginType = AdSdkInitializer.instance.getStore().get("LoginConf", "loginType", loginType);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("LoginConf", "loginType", loginType);
    }

    @Override
    public int getLoginType() {
        return this.loginType;
    }

    @Override
    public void setLoginType(int loginType) {
        this.loginType = loginType;
        AdSdkInitializer.instance.getStore().put("LoginConf", "loginType", this.loginType);
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
