/*
 * Declares a lazy config file holding a day string and a list of shown positions;
 * ScreenReadTimeUtil treats the list as valid only while the day equals today's yyyy-MM-dd date.
 */
package app.config.prefs;

import app.store.kv.annotation.ConfigFile;
import app.store.kv.annotation.ConfigGetter;
import app.store.kv.annotation.ConfigSetter;

import java.util.List;

@ConfigFile(name = "screen_read_time", lazy = true)
public interface ScreenReadTimeConf {

    @ConfigSetter(name = "day")
    void setDay(String day);

    @ConfigGetter(name = "day")
    String getDay();

    @ConfigSetter(name = "showList")
    void setShowList(List<Integer> showList);

    @ConfigGetter(name = "showList")
    List<Integer> getShowList();
}
