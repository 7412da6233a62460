/*
 * Declares a lazy config file with one string entry, wabaoScreenPageExposedReadTime, written by
 * its setter and read by its getter.
 */
package app.config.prefs;

import app.store.kv.annotation.ConfigFile;
import app.store.kv.annotation.ConfigGetter;
import app.store.kv.annotation.ConfigSetter;

@ConfigFile(name = "ScreenWaBaoConf", lazy = true)
public interface ScreenWaBaoConf {


    @ConfigSetter(name = "wabaoScreenPageExposedReadTime")
    void setWabaoScreenPageExposedReadTime(String temp);

    @ConfigGetter(name = "wabaoScreenPageExposedReadTime",defaultInt = 0)
    String getWabaoScreenPageExposedReadTime();
}
