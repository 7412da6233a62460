package com.evveza.adreader.bean.app;

import app.config.prefs.ReadSettingConf;
import app.store.kv.CacheStore;

/**
 * The reader's display settings. Night mode is kept in ReadSettingConf.
 */
public class ReadSettingInfo {
    private int skin;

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
