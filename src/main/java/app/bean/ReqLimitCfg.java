/*
 * Gson-mapped request limit for one id: the interval between requests and a daily cap on the
 * number of requests.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

public class ReqLimitCfg {
    @SerializedName("id")
    public int id;
    @SerializedName("reqInterval")
    public int reqInterval;  //reqInterval：请求间隔
    @SerializedName("maxReqCountPerDay")
    public int maxReqCountPerDay; //maxReqCountPerDay：每日最大请求次数
}
