/*
 * Declares the lazily loaded "ad_place_sort_data" group, which holds a JSON record string, a time
 * string and an id string, all as plain Strings.
 */
package app.config.prefs;

import app.common.config.annotation.ConfigClass;
import app.common.config.annotation.ConfigGetter;
import app.common.config.annotation.ConfigSetter;

@ConfigClass(name = "ad_place_sort_data", lazy = true)
public interface AdPlaceSortConf {
    @ConfigSetter(name = "place_sort_data")
    void setRecordJson(String data);

    @ConfigGetter(name = "place_sort_data")
    String getRecordJson();

    @ConfigSetter(name = "time")
    void setTime(String time);

    @ConfigGetter(name = "time")
    String getTime();

    /**
     * The Md5 accessor names and the key "config_id" refer to the same stored value.
     */
    @ConfigSetter(name = "config_id")
    void setConfigMd5(String time);

    @ConfigGetter(name = "config_id")
    String getConfigMd5();
}
