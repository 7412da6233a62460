/*
 * Keeps a list of integers and a day string in the "screen_read_time" table. loadMulti builds
 * showList as a MultiArrayList bound to that table and key and adds the stored items into it.
 * setShowList only clears and refills that object, so loadMulti must have run first. setDay writes
 * through to the store immediately and turns null into "".
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiArrayList;

import java.util.List;

import app.config.prefs.ScreenReadTimeConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * ScreenReadTimeConf数据处理类
 */
public final class ScreenReadTimeConfImp implements ScreenReadTimeConf, IMultiData {

    /**
     * Stays null until loadMulti runs, so getShowList returns null before that.
     */
    public List<Integer> showList = null;
    public String day = "";

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "screen_read_time";
    }

    @Override
    public void loadMulti(boolean first) {
        this.showList = new MultiArrayList<Integer>("screen_read_time", "showList");
        //read-old
        this.showList.addAll(AdSdkInitializer.instance.getStore().get("screen_read_time", "showList", new MultiArrayList<Integer>("screen_read_time", "showList") {}));
        // A null day is replaced by "" as the default for a missing key.
        day = AdSdkInitializer.instance.getStore().get("screen_read_time", "day", day == null ? "" : day);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("screen_read_time", "showList", showList);
        AdSdkInitializer.instance.getStore().put("screen_read_time", "day", day);
    }

    @Override
    public List<Integer> getShowList() {
        return this.showList;
    }

    @Override
    public void setShowList(List<Integer> list) {
        // Returning on the same reference keeps clear from wiping the source before addAll copies
        // it. Null becomes an empty list, so setShowList(null) empties showList.
        if (list == this.showList) return;
        if (list == null) {
            //null随大流新建一下
            list = new MultiArrayList<Integer>("screen_read_time", "showList");
        }
        this.showList.clear();
        this.showList.addAll(list);
    }

    @Override
    public String getDay() {
        return this.day;
    }

    @Override
    public void setDay(String day) {
        // Only the identical object skips the write; null is stored as "".
        if (day == this.day) return;
        if (day == null) {
            day = "";
        }
        this.day = day;
        AdSdkInitializer.instance.getStore().put("screen_read_time", "day", this.day);
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
