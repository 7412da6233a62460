package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiHashMap;

import java.util.Map;

import app.config.prefs.ExitBookConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * ExitBookConf数据处理类
 */
public final class ExitBookConfImp implements ExitBookConf, IMultiData {

    public Map<String, String> mainBooks = null;
    public int mainMaxCount = 0;
    public long mainCreateTime = 0L;
    public Map<String, String> readBooks = null;
    public int readMaxCount = 0;
    public long readCreateTime = 0L;

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "exit_book";
    }

    @Override
    public void loadMulti(boolean first) {
        this.mainBooks = new MultiHashMap<>("exit_book", "main_books");
        this.mainBooks.putAll(AdSdkInitializer.instance.getStore().get("exit_book", "main_books", new MultiHashMap<String>("exit_book", "main_books") {}));
        mainMaxCount = AdSdkInitializer.instance.getStore().get("exit_book", "main_max_count", mainMaxCount);
        mainCreateTime = AdSdkInitializer.instance.getStore().get("exit_book", "main_create_time", mainCreateTime);
        this.readBooks = new MultiHashMap<>("exit_book", "read_books");
        this.readBooks.putAll(AdSdkInitializer.instance.getStore().get("exit_book", "read_books", new MultiHashMap<String>("exit_book", "read_books") {}));
        readMaxCount = AdSdkInitializer.instance.getStore().get("exit_book", "read_max_count", readMaxCount);
        readCreateTime = AdSdkInitializer.instance.getStore().get("exit_book", "read_create_time", readCreateTime);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("exit_book", "main_books", mainBooks);
        AdSdkInitializer.instance.getStore().put("exit_book", "main_max_count", mainMaxCount);
        AdSdkInitializer.instance.getStore().put("exit_book", "main_create_time", mainCreateTime);
        AdSdkInitializer.instance.getStore().put("exit_book", "read_books", readBooks);
        AdSdkInitializer.instance.getStore().put("exit_book", "read_max_count", readMaxCount);
        AdSdkInitializer.instance.getStore().put("exit_book", "read_create_time", readCreateTime);
    }

    @Override
    public Map<String, String> getMainBooks() {
        return this.mainBooks;
    }

    @Override
    public void setMainBooks(Map<String, String> map) {
        if (map == this.mainBooks) return;
        if (map == null) {
            map = new MultiHashMap<>("exit_book", "main_books");
        }
        this.mainBooks.clear();
        this.mainBooks.putAll(map);
    }

    @Override
    public int getMainMaxCount() {
        return this.mainMaxCount;
    }

    @Override
    public void setMainMaxCount(int maxCount) {
        this.mainMaxCount = maxCount;
        AdSdkInitializer.instance.getStore().put("exit_book", "main_max_count", this.mainMaxCount);
    }

    @Override
    public long getMainCreateTime() {
        return this.mainCreateTime;
    }

    @Override
    public void setMainCreateTime(long createTime) {
        this.mainCreateTime = createTime;
        AdSdkInitializer.instance.getStore().put("exit_book", "main_create_time", this.mainCreateTime);
    }

    @Override
    public Map<String, String> getReadBooks() {
        return this.readBooks;
    }

    @Override
    public void setReadBooks(Map<String, String> map) {
        if (map == this.readBooks) return;
        if (map == null) {
            map = new MultiHashMap<>("exit_book", "read_books");
        }
        this.readBooks.clear();
        this.readBooks.putAll(map);
    }

    @Override
    public int getReadMaxCount() {
        return this.readMaxCount;
    }

    @Override
    public void setReadMaxCount(int maxCount) {
        this.readMaxCount = maxCount;
        AdSdkInitializer.instance.getStore().put("exit_book", "read_max_count", this.readMaxCount);
    }

    @Override
    public long getReadCreateTime() {
        return this.readCreateTime;
    }

    @Override
    public void setReadCreateTime(long createTime) {
        this.readCreateTime = createTime;
        AdSdkInitializer.instance.getStore().put("exit_book", "read_create_time", this.readCreateTime);
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
