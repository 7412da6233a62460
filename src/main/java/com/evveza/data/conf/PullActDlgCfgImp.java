/*
 * Keeps one string setting, firstBookId, in the "pull_act_dlg" table of the store from
 * AdSdkInitializer.instance.getStore(), and mirrors it in a public field. loadMulti reads the
 * stored value into the field, saveMulti writes it back, and the setter writes through at once.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;

import app.config.prefs.PullActDlgConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * PullActDlgCfgImp数据处理类
 */
public final class PullActDlgCfgImp implements PullActDlgConf, IMultiData {

    public String firstBookId = "";

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "pull_act_dlg";
    }

    @Override
    public void loadMulti(boolean first) {
        // A null field is swapped for "" as the default, so a missing key does not produce null
        // from the default.
        firstBookId = AdSdkInitializer.instance.getStore().get("pull_act_dlg", "firstBookId", firstBookId == null ? "" : firstBookId);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("pull_act_dlg", "firstBookId", firstBookId);
    }

    @Override
    public String getFirstBookId() {
        return this.firstBookId;
    }

    @Override
    public void setFirstBookId(String bookId) {
        // Compares references, not contents: the same object returns without writing, but an equal
        // yet distinct string is written again. Null is stored as "", so the field does not become
        // null through this setter.
        if (bookId == this.firstBookId) return;
        if (bookId == null) {
            bookId = "";
        }
        this.firstBookId = bookId;
        AdSdkInitializer.instance.getStore().put("pull_act_dlg", "firstBookId", this.firstBookId);
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
