/*
 * Keeps lazily loaded widget settings in the "AppWidget" group: a day count, a date string and a
 * total count for a benefit widget, the same three for a history widget, and an award flag. The
 * getters declare defaults of 0, "" or false, so a read before any write gives zero counts, an
 * empty date and false.
 */
package app.config.prefs;

import app.common.config.annotation.ConfigClass;
import app.common.config.annotation.ConfigGetter;
import app.common.config.annotation.ConfigSetter;

@ConfigClass(name = "AppWidget", lazy = true)
public interface AppWidgetConf {
    @ConfigSetter(name = "benefitShowDayCount")
    void setBenefitShowDayCount(int benefitShowDayCount);

    @ConfigGetter(name = "benefitShowDayCount", defaultInt = 0)
    int getBenefitShowDayCount();

    @ConfigSetter(name = "benefitShowDate")
    void setBenefitShowDate(String date);

    @ConfigGetter(name = "benefitShowDate", defaultString = "")
    String getBenefitShowDate();


    @ConfigSetter(name = "benefitShowTotalCount")
    void setBenefitShowTotalCount(int count);

    @ConfigGetter(name = "benefitShowTotalCount", defaultInt = 0)
    int getBenefitShowTotalCount();


    @ConfigSetter(name = "historyShowDayCount")
    void setHistoryShowDayCount(int historyShowDayCount);

    @ConfigGetter(name = "historyShowDayCount", defaultInt = 0)
    int getHistoryShowDayCount();

    @ConfigSetter(name = "historyShowDate")
    void setHistoryShowDate(String date);

    @ConfigGetter(name = "historyShowDate", defaultString = "")
    String getHistoryShowDate();

    @ConfigSetter(name = "historyShowTotalCount")
    void setHistoryShowTotalCount(int count);

    @ConfigGetter(name = "historyShowTotalCount", defaultInt = 0)
    int getHistoryShowTotalCount();

    /**
     * The setter drops the "is" prefix (setGetWidgetAward) while the getter keeps it; both use the
     * key "isGetWidgetAward".
     */
    @ConfigSetter(name = "isGetWidgetAward")
    void setGetWidgetAward(boolean isGetWidgetAward);

    @ConfigGetter(name = "isGetWidgetAward", defaultBoolean = false)
    boolean isGetWidgetAward();
}
