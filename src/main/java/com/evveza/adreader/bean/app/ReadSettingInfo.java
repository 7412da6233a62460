package com.evveza.adreader.bean.app;

import app.base.multi.AdSdkInitializer;
import app.config.prefs.ReadSettingConf;
import app.store.kv.CacheStore;

/**
 * The reader's display settings. Night mode is kept in ReadSettingConf, the page-turn mode in
 * the same table.
 */
public class ReadSettingInfo {
    /** Page-turn modes: none, cover with shadow, slide, vertical scroll ("上下翻页"). */
    public static final int FLIP_NONE = 0, FLIP_COVER = 1, FLIP_SLIDE = 3, FLIP_SCROLL = 4;

    private int skin;

    public int getFlipMode() {
        return AdSdkInitializer.instance.getStore().get("ReadSettingConf", "flip_mode", FLIP_COVER);
    }

    public void setFlipMode(int flipMode) {
        AdSdkInitializer.instance.getStore().put("ReadSettingConf", "flip_mode", flipMode);
    }

    public boolean isNight() {
        return CacheStore.INSTANCE.get(ReadSettingConf.class).isNightSet();
    }

    public void setNight(boolean night) {
        CacheStore.INSTANCE.get(ReadSettingConf.class).setNightSet(night);
    }

    public int getSkin() {
        return skin;
    }

    public void save() {
        CacheStore.INSTANCE.get(ReadSettingConf.class).setNightSet(isNight());
    }
}
