package com.evveza.ad.bean.sign;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.data.model.SignInData;

/**
 * Gson model of the seven-day sign-in config (sevenSignin/getConf).
 */
public class SignData implements ad.bid.Payload {

    /** The seven days' prizes of the sign-in row, in day order. */
    @SerializedName("list")
    private List<Prize> list;

    public List<Prize> getList() {
        return list;
    }

    /**
     * One day's prize of the sign-in row: the sign-in prize plus the level (1-based day) that is
     * today's.
     */
    public static class Prize extends SignInData.Prize {

        @SerializedName("levelId")
        private int levelId;

        public int getLevelId() {
            return levelId;
        }
    }
}
