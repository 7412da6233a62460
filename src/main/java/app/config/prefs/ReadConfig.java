/*
 * Keeps reading-session settings in the lazily loaded "read_config" group. They are the last book
 * id as an int, the last read time and the configuration date as Strings, an auto page time and an
 * un-uploaded time as ints, and a String-to-String map of read times. Getters are declared before
 * setters here, but each pair still shares one key.
 */
package app.config.prefs;

import app.common.config.annotation.ConfigClass;
import app.common.config.annotation.ConfigGetter;
import app.common.config.annotation.ConfigSetter;
import java.util.Map;

@ConfigClass(name = "read_config", lazy = true)
public interface ReadConfig {
    @ConfigSetter(name = "last_read_book_id")
    void setLastReadBookId(int bookId);

    @ConfigGetter(name = "last_read_book_id")
    int getLastReadBookId();

    @ConfigGetter(name = "last_read_time")
    String getLastReadTime();

    @ConfigSetter(name = "last_read_time")
    void setLastReadTime(String time);

    @ConfigGetter(name = "auto_page_time")
    int getAutoPageTime();

    @ConfigSetter(name = "auto_page_time")
    void setAutoPageTime(int time);

    @ConfigGetter(name = "conf_date")
    String getConfDate();

    @ConfigSetter(name = "conf_date")
    void setConfDate(String date);

    @ConfigGetter(name = "read_times")
    Map<String, String> getReadTimes();

    @ConfigSetter(name = "read_times")
    void setReadTimes(Map<String, String> map);

    @ConfigGetter(name = "unUploadTime")
    int getUnUploadTime();

    @ConfigSetter(name = "unUploadTime")
    void setUnUploadTime(int unUploadTime);
}
