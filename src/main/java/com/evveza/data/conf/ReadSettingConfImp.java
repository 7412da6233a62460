/*
 * Keeps two reader settings, a night flag and an int font type, in the "ReadSettingConf" table.
 * The store keys differ from the field names ("night_set" and "FontType"), so loadMulti, saveMulti
 * and both setters must use the same spelling or a value is read from a different key. Each setter
 * writes through to the store at once; the getters only return the field.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;

import app.config.prefs.ReadSettingConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * ReadSettingConf数据处理类
 */
public final class ReadSettingConfImp implements ReadSettingConf, IMultiData {

    public boolean nightSet = false;
    public int fontType = 0;

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        return "ReadSettingConf";
    }

    @Override
    public void loadMulti(boolean first) {
        // The current field values serve as defaults, so a missing key leaves false and 0 in
        // place.
        nightSet = AdSdkInitializer.instance.getStore().get("ReadSettingConf", "night_set", nightSet);
        fontType = AdSdkInitializer.instance.getStore().get("ReadSettingConf", "FontType", fontType);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("ReadSettingConf", "night_set", nightSet);
        AdSdkInitializer.instance.getStore().put("ReadSettingConf", "FontType", fontType);
    }

    @Override
    public void setFontType(int fontType) {
        // No range check: any int is kept and stored as given.
        this.fontType = fontType;
        AdSdkInitializer.instance.getStore().put("ReadSettingConf", "FontType", fontType);
    }

    @Override
    public void setNightSet(boolean nightSet) {
        this.nightSet = nightSet;
        AdSdkInitializer.instance.getStore().put("ReadSettingConf", "night_set", nightSet);
    }

    @Override
    public int getFontType() {
        return this.fontType;
    }

    @Override
    public boolean isNightSet() {
        return this.nightSet;
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
