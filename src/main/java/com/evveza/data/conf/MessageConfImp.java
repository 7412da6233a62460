package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;

import app.config.prefs.MessageConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * MessageConf数据处理类
 */
public final class MessageConfImp implements MessageConf, IMultiData {

    public int lastMsgId = 0;

    @Override
    public boolean isLazy() {
        return false;
    }

    @Override
    public String tableName() {
        return "message_conf";
    }

    @Override
    public void loadMulti(boolean first) {
        lastMsgId = AdSdkInitializer.instance.getStore().get("message_conf", "lastMsgId", lastMsgId);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("message_conf", "lastMsgId", lastMsgId);
    }

    @Override
    public int getLastMsgId() {
        return this.lastMsgId;
    }

    @Override
    public void setLastMsgId(int lastMsgId) {
        this.lastMsgId = lastMsgId;
        AdSdkInitializer.instance.getStore().put("message_conf", "lastMsgId", this.lastMsgId);
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
