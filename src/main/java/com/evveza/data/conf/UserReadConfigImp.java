/*
 * Persists reading state in the "read_config" table: two strings, a map of string to string, and
 * three ints. Most store keys use snake case, while unUploadTime keeps its field name, so each key
 * must be spelled the same in loadMulti, saveMulti and its setter. String and int setters write
 * through at once. readTimes lives in a MultiHashMap that loadMulti creates and that setReadTimes
 * clears and refills, so loadMulti must come first.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiHashMap;

import java.util.Map;

import app.config.prefs.ReadConfig;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * UserReadConfig数据处理类
 */
public final class UserReadConfigImp implements ReadConfig, IMultiData {

    public String lastReadTime = "";
    public String confDate = "";
    /**
     * Null until loadMulti runs. This class does not check the format of the string keys or
     * values.
     */
    public Map<String, String> readTimes = null;
    public int unUploadTime = 0;
    public int autoPageTime = 0;
    public int lastReadBookId = 0;

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "read_config";
    }

    @Override
    public void loadMulti(boolean first) {
        // Null string fields are swapped for "" as the defaults, so missing keys leave empty
        // strings rather than null.
        lastReadTime = AdSdkInitializer.instance.getStore().get("read_config", "last_read_time", lastReadTime == null ? "" : lastReadTime);
        confDate = AdSdkInitializer.instance.getStore().get("read_config", "conf_date", confDate == null ? "" : confDate);
        // A fresh table-bound map replaces any earlier one, and stored entries are then copied
        // into it. The anonymous subclass keeps String as its generic type argument for
        // reflection.
        this.readTimes = new MultiHashMap<>("read_config", "read_times");
        //read-old
        this.readTimes.putAll(AdSdkInitializer.instance.getStore().get("read_config", "read_times", new MultiHashMap<String>("read_config", "read_times") {}));
        // This key keeps the field's camel-case spelling, unlike its neighbours, and saveMulti and
        // setUnUploadTime match it.
        unUploadTime = AdSdkInitializer.instance.getStore().get("read_config", "unUploadTime", unUploadTime);
        autoPageTime = AdSdkInitializer.instance.getStore().get("read_config", "auto_page_time", autoPageTime);
        lastReadBookId = AdSdkInitializer.instance.getStore().get("read_config", "last_read_book_id", lastReadBookId);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("read_config", "last_read_time", lastReadTime);
        AdSdkInitializer.instance.getStore().put("read_config", "conf_date", confDate);
        AdSdkInitializer.instance.getStore().put("read_config", "read_times", readTimes);
        AdSdkInitializer.instance.getStore().put("read_config", "unUploadTime", unUploadTime);
        AdSdkInitializer.instance.getStore().put("read_config", "auto_page_time", autoPageTime);
        AdSdkInitializer.instance.getStore().put("read_config", "last_read_book_id", lastReadBookId);
    }

    @Override
    public String getLastReadTime() {
        return this.lastReadTime;
    }

    @Override
    public void setLastReadTime(String readTime) {
        // Identity check only: an equal but distinct string is still written. Null becomes "".
        if (readTime == this.lastReadTime) return;
        if (readTime == null) {
            readTime = "";
        }
        this.lastReadTime = readTime;
        AdSdkInitializer.instance.getStore().put("read_config", "last_read_time", this.lastReadTime);
    }

    @Override
    public String getConfDate() {
        return this.confDate;
    }

    @Override
    public void setConfDate(String date) {
        // Same rule as setLastReadTime: the identical reference skips the write, and null is
        // stored as "".
        if (date == this.confDate) return;
        if (date == null) {
            date = "";
        }
        this.confDate = date;
        AdSdkInitializer.instance.getStore().put("read_config", "conf_date", this.confDate);
    }

    @Override
    public Map<String, String> getReadTimes() {
        return this.readTimes;
    }

    @Override
    public void setReadTimes(Map<String, String> readTimes) {
        // Returning on the same reference stops clear from emptying the source before putAll
        // copies it. Null is swapped for an empty map, so setReadTimes(null) removes every entry.
        if (readTimes == this.readTimes) return;
        if (readTimes == null) {
            //null随大流新建一下
            readTimes = new MultiHashMap<>("read_config", "read_times");
        }
        this.readTimes.clear();
        this.readTimes.putAll(readTimes);
    }

    @Override
    public int getUnUploadTime() {
        return this.unUploadTime;
    }

    @Override
    public void setUnUploadTime(int unUploadTime) {
        // Stored as given; zero and negative values are not rejected.
        this.unUploadTime = unUploadTime;
        AdSdkInitializer.instance.getStore().put("read_config", "unUploadTime", this.unUploadTime);
    }

    @Override
    public int getLastReadBookId() {
        return this.lastReadBookId;
    }

    @Override
    public void setLastReadBookId(int bookId) {
        // The int is written under "last_read_book_id" right away, with no check on its value.
        this.lastReadBookId = bookId;
        AdSdkInitializer.instance.getStore().put("read_config", "last_read_book_id", this.lastReadBookId);
    }

    @Override
    public int getAutoPageTime() {
        return this.autoPageTime;
    }

    @Override
    public void setAutoPageTime(int time) {
        // Stored under "auto_page_time" with no range check.
        this.autoPageTime = time;
        AdSdkInitializer.instance.getStore().put("read_config", "auto_page_time", this.autoPageTime);
    }

    @Override
    public String toString() {
        // Gson writes every field, including the readTimes map.
        return JsonUtils.gson.toJson(this);
    }

}
