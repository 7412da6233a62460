/*
 * Declares a lazy config file with two entries, a string-to-string map under new_book_info and a
 * creation-time string under create_time, each with a matching setter and getter.
 */
package app.config.prefs;

import app.store.kv.annotation.ConfigFile;
import app.store.kv.annotation.ConfigGetter;
import app.store.kv.annotation.ConfigSetter;

import java.util.Map;

@ConfigFile(name = "new_book_task", lazy = true)
public interface NewBookTaskConf {

    @ConfigSetter(name = "new_book_info")
    void setNewBookInfo(Map<String, String> newBookInfo);

    @ConfigGetter(name = "new_book_info")
    Map<String,String> getNewBookInfo();

    @ConfigGetter(name = "create_time")
    String getCreateTime();

    @ConfigSetter(name = "create_time")
    void  setCreateTime(String createTime);

}
