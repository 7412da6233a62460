/*
 * Declares a lazy config file holding one login-type int, whose getter annotation gives -1 as the
 * default.
 */
package app.config.prefs;

import app.store.kv.annotation.ConfigFile;
import app.store.kv.annotation.ConfigGetter;
import app.store.kv.annotation.ConfigSetter;

@ConfigFile(name = "LoginConf", lazy = true)
public interface LoginConf {

    @ConfigSetter(name = "loginType")
    void setLoginType(int loginType);


    @ConfigGetter(name = "loginType",defaultInt = -1)
    int getLoginType();

}
