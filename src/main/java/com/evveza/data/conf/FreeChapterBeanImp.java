package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiClassData;
import com.lrz.multi.Interface.IMultiData;

import app.config.prefs.FreeChapterBean;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * FreeChapterBean数据处理类
 */
public final class FreeChapterBeanImp extends FreeChapterBean implements IMultiData, IMultiClassData<FreeChapterBean> {

    @Override
    public boolean isLazy() {
        return false;
    }

    @Override
    public String tableName() {
        return "free_chapter_bean";
    }

    @Override
    public void loadMulti(boolean first) {
        bookId = AdSdkInitializer.instance.getStore().get("free_chapter_bean", "bookId", bookId);
        newUser = AdSdkInitializer.instance.getStore().get("free_chapter_bean", "newUser", newUser);
        chapterCount = AdSdkInitializer.instance.getStore().get("free_chapter_bean", "chapterCount", chapterCount);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("free_chapter_bean", "bookId", bookId);
        AdSdkInitializer.instance.getStore().put("free_chapter_bean", "newUser", newUser);
        AdSdkInitializer.instance.getStore().put("free_chapter_bean", "chapterCount", chapterCount);
    }

    @Override
    public int getBookId() {
        return this.bookId;
    }

    @Override
    public void setBookId(int bookId) {
        this.bookId = bookId;
        AdSdkInitializer.instance.getStore().put("free_chapter_bean", "bookId", this.bookId);
    }

    @Override
    public boolean isNewUser() {
        return this.newUser;
    }

    @Override
    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
        AdSdkInitializer.instance.getStore().put("free_chapter_bean", "newUser", this.newUser);
    }

    @Override
    public int getChapterCount() {
        return this.chapterCount;
    }

    @Override
    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
        AdSdkInitializer.instance.getStore().put("free_chapter_bean", "chapterCount", this.chapterCount);
    }

    @Override
    public void saveByObj(FreeChapterBean instance) {
        this.setBookId(instance.getBookId());
        this.setNewUser(instance.isNewUser());
        this.setChapterCount(instance.getChapterCount());
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
