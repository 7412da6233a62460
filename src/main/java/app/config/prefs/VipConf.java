/*
 * Persists one String, the VIP expiry message key, under "vipExpireMsgKey" in the lazily loaded
 * "VipConf" group.
 */
package app.config.prefs;

import app.common.config.annotation.ConfigClass;
import app.common.config.annotation.ConfigGetter;
import app.common.config.annotation.ConfigSetter;

@ConfigClass(name = "VipConf", lazy = true)
public interface VipConf {
    @ConfigSetter(name = "vipExpireMsgKey")
    void setVipExpireMsgKey(String key);

    @ConfigGetter(name = "vipExpireMsgKey")
    String getVipExpireMsgKey();

}
