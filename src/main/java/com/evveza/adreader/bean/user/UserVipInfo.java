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
    /** the user's active tags; the enter-the-app pop-up goes to users with a tag in its range */
    @SerializedName("activeTags")
    public java.util.List<Integer> activeTags;
}
