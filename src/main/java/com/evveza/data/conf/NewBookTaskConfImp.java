package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiHashMap;

import java.util.Map;

import app.config.prefs.NewBookTaskConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * NewBookTaskConf数据处理类
 */
public final class NewBookTaskConfImp implements NewBookTaskConf, IMultiData {

    public Map<String,String> newBookInfo = null;
    public String createTime = "";

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "new_book_task";
    }

    @Override
    public void loadMulti(boolean first) {
        this.newBookInfo = new MultiHashMap<>("new_book_task", "new_book_info");
        this.newBookInfo.putAll(AdSdkInitializer.instance.getStore().get("new_book_task", "new_book_info", new MultiHashMap<String>("new_book_task", "new_book_info") {}));
        createTime = AdSdkInitializer.instance.getStore().get("new_book_task", "create_time", createTime == null ? "" : createTime);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("new_book_task", "new_book_info", newBookInfo);
        AdSdkInitializer.instance.getStore().put("new_book_task", "create_time", createTime);
    }

    @Override
    public Map<String,String> getNewBookInfo() {
        return this.newBookInfo;
    }

    @Override
    public void setNewBookInfo(Map<String, String> newBookInfo) {
        if (newBookInfo == this.newBookInfo) return;
        if (newBookInfo == null) {
            newBookInfo = new MultiHashMap<>("new_book_task", "new_book_info");
        }
        this.newBookInfo.clear();
        this.newBookInfo.putAll(newBookInfo);
    }

    @Override
    public String getCreateTime() {
        return this.createTime;
    }

    @Override
    public void setCreateTime(String createTime) {
        if (createTime == this.createTime) return;
        if (createTime == null) {
            createTime = "";
        }
        this.createTime = createTime;
        AdSdkInitializer.instance.getStore().put("new_book_task", "create_time", this.createTime);
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
