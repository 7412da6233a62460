/*
 * Declares a lazy config file with the reader's font type (default 0), a night-mode flag and a
 * changed flag.
 */
package app.config.prefs;

import app.store.kv.annotation.ConfigFile;
import app.store.kv.annotation.ConfigGetter;
import app.store.kv.annotation.ConfigSetter;

@ConfigFile(name = "ReadSettingConf", lazy = true)
public interface ReadSettingConf {

    @ConfigSetter(name = "FontType")
    void setFontType(int type);

    @ConfigGetter(name = "FontType",defaultInt = 0)
    int getFontType();

    // 夜间模式
    @ConfigSetter(name = "night_set")
    void setNightSet(boolean isNight);

    @ConfigGetter(name = "night_set")
    boolean isNightSet();

    /** Marks the read settings changed (the reader applies them again). */
    @ConfigSetter(name = "changed")
    default void setChanged(boolean changed) {
        app.base.multi.AdSdkInitializer.instance.getStore().put("ReadSettingConf", "changed", changed);
    }

}
