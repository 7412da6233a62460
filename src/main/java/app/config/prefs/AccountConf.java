/*
 * Declares the "account_conf" group of persisted settings: three String-to-Integer maps, each
 * reached through a setter and a getter that name the same key. UserCoinStore reads and updates
 * the amount and coin maps per user id.
 */
package app.config.prefs;

import app.common.config.annotation.ConfigClass;
import app.common.config.annotation.ConfigGetter;
import app.common.config.annotation.ConfigSetter;
import java.util.Map;

/**
 * 多账号信息缓存
 */
@ConfigClass(name = "account_conf")
public interface AccountConf {

    @ConfigSetter(name="user_amount")
    void setUserAmount(Map<String, Integer> map);

    @ConfigGetter(name="user_amount")
    Map<String, Integer> getUserAmount();

    @ConfigSetter(name="user_coin")
    void setUserCoin(Map<String, Integer> map);

    @ConfigGetter(name="user_coin")
    Map<String, Integer> getUserCoin();

    @ConfigSetter(name="coin_change")
    void setCoinChange(Map<String, Integer> map);

    @ConfigGetter(name="coin_change")
    Map<String, Integer> getCoinChange();
}
