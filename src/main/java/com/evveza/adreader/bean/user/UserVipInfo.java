package com.evveza.adreader.bean.user;

import com.google.gson.annotations.SerializedName;

/**
 * The user's VIP state as the server reports it.
 */
public class UserVipInfo {

    @SerializedName("isVip")
    public int isVip;
    /** end of the VIP period, seconds since the epoch; 0 when never VIP */
    @SerializedName("vipEndTime")
    public long vipEndTime;
}
