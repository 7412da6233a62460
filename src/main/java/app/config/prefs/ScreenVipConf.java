/*
 * Declares a lazy config file holding an exposure count and an exposure read time, both kept as
 * strings rather than numbers, each with a setter and getter that share its key.
 */
package app.config.prefs;

import app.store.kv.annotation.ConfigFile;
import app.store.kv.annotation.ConfigGetter;
import app.store.kv.annotation.ConfigSetter;

@ConfigFile(name = "ScreenVipConf", lazy = true)
public interface ScreenVipConf {

    @ConfigSetter(name = "vipScreenPageExposedCount")
    void setVipScreenPageExposedCount(String temp);

    @ConfigGetter(name = "vipScreenPageExposedReadTime",defaultInt = 0)
    String getVipScreenPageExposedReadTime();

    @ConfigSetter(name = "vipScreenPageExposedReadTime")
    void setVipScreenPageExposedReadTime(String temp);

    @ConfigGetter(name = "vipScreenPageExposedCount",defaultInt = 0)
    String getVipScreenPageExposedCount();

}
