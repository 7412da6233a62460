package com.evveza.adreader.bean.newUserRaffle;

import com.google.gson.annotations.SerializedName;

/** The app server's answer to a raffle draw: the prize won and the user's cash after it. */
public class RaffleResult {

    @SerializedName("userState")
    private UserStateBean userState;
    @SerializedName("prize")
    private PrizeBean prize;

    public UserStateBean getUserState() {
        return userState;
    }

    public PrizeBean getPrize() {
        return prize;
    }

    public static class UserStateBean {
        /** The user's cash in cents. */
        @SerializedName("cashAmount")
        private int cashAmount;

        public int getCashAmount() {
            return cashAmount;
        }
    }

    public static class PrizeBean {
        /** The prize's description, shown as the result's title. */
        @SerializedName("de")
        private String de;

        public String getDe() {
            return de;
        }
    }
}
