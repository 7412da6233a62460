/*
 * Declares the lazily loaded "ad_exp_total_ecpm" settings group: one int total under
 * "exp_total_ecpm" and a String-to-Integer map under "wait_report_ecpm". Each value has a setter
 * and a getter that share its key.
 */
package app.config.prefs;

import app.common.config.annotation.ConfigClass;
import app.common.config.annotation.ConfigGetter;
import app.common.config.annotation.ConfigSetter;
import java.util.Map;

@ConfigClass(name = "ad_exp_total_ecpm", lazy = true)
public interface AdEcpmConf {
    @ConfigSetter(name = "exp_total_ecpm")
    void setExpTotalEcpm(int ecpm);

    @ConfigGetter(name = "exp_total_ecpm")
    int getExpTotalEcpm();

    @ConfigSetter(name = "wait_report_ecpm")
    void setWaitReportEcpm(Map<String, Integer> waitReport);

    @ConfigGetter(name = "wait_report_ecpm")
    Map<String, Integer> getWaitReportEcpm();
}
