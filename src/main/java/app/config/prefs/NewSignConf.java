/*
 * Declares a lazy map from a string key to a Sign record; UserSignUtil reads and writes single
 * entries of it.
 */
package app.config.prefs;

import app.store.kv.annotation.ConfigFile;
import app.store.kv.annotation.ConfigGetter;
import app.store.kv.annotation.ConfigSetter;

import java.util.Map;

@ConfigFile(name = "NewSignConf", lazy = true)
public interface NewSignConf {


    // 用户id : 日期 : 签到码
    @ConfigSetter(name = "userSign")
    void setUserSign(Map<String,Sign> userSign);

    @ConfigGetter(name = "userSign")
    Map<String,Sign> getUserSign();

    /**
     * Both fields start empty, so a new Sign never equals a non-empty date or code.
     */
    class Sign {
        public String signDate = "";
        public String signCode = "";
    }
}
