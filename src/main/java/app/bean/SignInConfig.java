/*
 * Gson-mapped sign-in popup rule: a daily show cap, an interval in seconds and the reading time
 * before the first show; RewardCache stores it as given.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 签到配置
 */
public class SignInConfig {

    @SerializedName("dailyShowTimes")
    public int dailyShowTimes; //每日展示次数

    @SerializedName("interval")
    public int interval; //时间间隔：秒

    @SerializedName("dailyReadAge")
    public int dailyReadAge; //首次展示的阅读时长

    /**
     * Labels each value in Chinese for log output.
     */
    @Override
    public String toString() {
        return "插页签到配置 {" +
                "首次展示的阅读时长 = " + dailyReadAge +
                ", 每日展示次数 = " + dailyShowTimes +
                ", 间隔秒 = " + interval +
                '}';
    }
}
