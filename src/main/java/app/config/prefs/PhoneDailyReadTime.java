/*
 * Declares a lazy store of read time per day plus one last-show string; ReadTimeUtil keys
 * readTimeMap by the count of days since the epoch, written as a decimal string, and edits the
 * returned map in place.
 */
package app.config.prefs;

import app.store.kv.annotation.ConfigFile;
import app.store.kv.annotation.ConfigGetter;
import app.store.kv.annotation.ConfigSetter;

import java.util.Map;

@ConfigFile(name = "phone_daily_read_time", lazy = true)
public interface PhoneDailyReadTime {

    @ConfigSetter(name = "readTimeMap")
    void setReadTimeMap(Map<String, Long> readTimeMap);

    @ConfigSetter(name = "cl_last_show_time")
    void setClLastShowTime(String last);

    @ConfigGetter(name = "readTimeMap")
    Map<String, Long> getReadTimeMap();

    @ConfigGetter(name = "cl_last_show_time")
    String getClLastShowTime();
}
