/*
 * Keeps sign-in and popup state in the lazily loaded "SignConf" group. This covers an auto-sign
 * flag, dialog counters, the last SignInData payload, cycle and configuration ids, screen exposure
 * strings and a map of SignRecord entries. CashPopupConf.canShowPopup reads totalCashDlgCount from
 * here as its lifetime popup cap, so that cap only takes effect if callers raise the counter each
 * time a cash dialog is shown.
 */
package app.config.prefs;

import app.common.config.annotation.ConfigClass;
import app.common.config.annotation.ConfigGetter;
import app.common.config.annotation.ConfigSetter;
import app.data.model.SignInData;
import java.util.Map;

@ConfigClass(name = "SignConf", lazy = true)
public interface SignConf {
    @ConfigSetter(name = "IsAutoSign")
    void setAutoSign(boolean isAuto);

    @ConfigGetter(name = "IsAutoSign")
    boolean isAutoSign();


    @ConfigSetter(name = "showSignDlgCount")
    void setShowSignDlgCount(int showSignDlgCount);

    @ConfigGetter(name = "showSignDlgCount", defaultInt = 0)
    int getShowSignDlgCount();

    @ConfigSetter(name = "showCycleSignDlgCount")
    void setShowCycleSignDlgCount(int showCycleSignDlgCount);

    @ConfigGetter(name = "showCycleSignDlgCount", defaultInt = 0)
    int getShowCycleSignDlgCount();

    @ConfigSetter(name = "totalCashDlgCount")
    void setTotalCashDlgCount(int totalCashDlgCount);

    /**
     * Unlike the sign dialog counters above, no default is declared. CashPopupConf compares this
     * value with totalPopupCnt before a cash popup.
     */
    @ConfigGetter(name = "totalCashDlgCount")
    int getTotalCashDlgCount();

    @ConfigSetter(name = "todayCashDlgCount")
    void setTodayCashDlgCount(int todayCashDlgCount);

    @ConfigGetter(name = "todayCashDlgCount")
    int getTodayCashDlgCount();

    /**
     * Stores a whole SignInData object, including its nested Prize objects, under one key. Its
     * fields are then read only through SignInData's getters.
     */
    @ConfigSetter(name = "continueReadAge")
    public void setContinueReadAge(SignInData continueReadAge);

    @ConfigGetter(name = "continueReadAge")
    public SignInData getContinueReadAge();

    @ConfigSetter(name = "showRedPackage")
    void setShowRedPackage(boolean showRedPackage);

    @ConfigGetter(name = "showRedPackage")
    boolean isShowRedPackage();

    @ConfigSetter(name = "popCount")
    void setPopCount(int count);

    @ConfigGetter(name = "popCount")
    int getPopCount();


    @ConfigSetter(name = "isInFirstCycle")
    void setInFirstCycle(boolean status);

    @ConfigGetter(name = "isInFirstCycle")
    boolean isInFirstCycle();


    @ConfigSetter(name = "cofId")
    void setCofId(String cofId);

    @ConfigGetter(name = "cofId")
    String getCofId();


    @ConfigSetter(name = "interval")
    void setInterval(int interval);

    @ConfigGetter(name = "interval")
    int getInterval();


    @ConfigSetter(name = "signScreenPageExposedReadTime")
    void setSignScreenPageExposedReadTime(String numbers);

    @ConfigGetter(name = "signScreenPageExposedReadTime", defaultInt = 0)
    String getSignScreenPageExposedReadTime();


    @ConfigSetter(name = "signScreenPageExposedCount")
    void setSignScreenPageExposedCount(String numbers);

    @ConfigGetter(name = "signScreenPageExposedCount", defaultInt = 0)
    String getSignScreenPageExposedCount();

    @ConfigSetter(name = "lastWelfareSignShowTime")
    void setLastWelfareSignShowTime(String lastWelfareSignShowTime);

    @ConfigGetter(name = "lastWelfareSignShowTime")
    String getLastWelfareSignShowTime();

    @ConfigSetter(name = "userSign")
    void setUserSign(Map<String, SignRecord> map);

    @ConfigGetter(name = "userSign")
    Map<String, SignRecord> getUserSign();

    /**
     * The entry type of the userSign map. Every String field starts as "" and every number at 0,
     * so a record built without values has no null fields.
     */
    class SignRecord {
        public String date = "";
        public String cycleId = "";
        public int count = 0;
        public String cofId = "";
        public String name = "";
        public int status = 0;
        public long timestamp = 0;
    }

}
