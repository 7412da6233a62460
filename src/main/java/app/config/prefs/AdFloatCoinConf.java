/*
 * Declares the lazily loaded "ad_float_coin" settings group: three values for received coins,
 * exposures and the last exposed read time. Every value, counts included, is stored and returned
 * as a String, so any numeric meaning is left to callers.
 */
package app.config.prefs;

import app.common.config.annotation.ConfigClass;
import app.common.config.annotation.ConfigGetter;
import app.common.config.annotation.ConfigSetter;

@ConfigClass(name = "ad_float_coin", lazy = true)
public interface AdFloatCoinConf {
    @ConfigSetter(name = "receivedCoinCount")
    void setReceivedCoinCount(String numbers);

    @ConfigGetter(name = "receivedCoinCount")
    String getReceivedCoinCount();

    @ConfigSetter(name = "exposedCount")
    void setExposedCount(String numbers);

    @ConfigGetter(name = "exposedCount")
    String getExposedCount();

    @ConfigSetter(name = "lastExposedReadTime")
    void setLastExposedReadTime(String numbers);

    @ConfigGetter(name = "lastExposedReadTime")
    String getLastExposedReadTime();
}
