/*
 * A Gson model for a sign-in response: a stay time, ids, auto-close and seven-day display flags as
 * ints, today's and tomorrow's Prize, and a VIP end time string. The fields are private and
 * exposed only through getters, so after parsing, Prize.setStatus is the only method here that
 * changes a value.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class SignInData {

    @SerializedName("stayTime")
    private int stayTime;


    public int getId() {
        return id;
    }

    public int getSevenSignInId() {
        return sevenSignInId;
    }

    @SerializedName("id")
    private int id;

    @SerializedName("sevenSignInId")
    private int sevenSignInId;

    /**
     * Returns the int flag itself, not a boolean, despite the "is" prefix.
     */
    public int isAutoClose() {
        return isAutoClose;
    }

    @SerializedName("isAutoClose")
    private int isAutoClose;

    public int getShowSevenSignIn() {
        return showSevenSignIn;
    }

    @SerializedName("showSevenSignIn")
    private int showSevenSignIn;

    public int getStayTime() {
        return stayTime;
    }

    @SerializedName("todayPrize")
    private Prize todayPrize;

    @SerializedName("tomorrowPrize")
    private Prize tomorrowPrize;

    @SerializedName("vipEndTime")
    private String vipEndTime;


    public Prize getTodayPrize() {
        return todayPrize;
    }

    public Prize getTomorrowPrize() {
        return tomorrowPrize;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    /**
     * Prize details parsed from the JSON; every field is an int, and status is the only one with a
     * setter.
     */
    public static class Prize {
        public int getAmount() {
            return amount;
        }

        public int getCoins() {
            return coins;
        }

        public int getAwardDoubleWay() {
            return awardDoubleWay;
        }

        public int getId() {
            return id;
        }

        public int getSignWay() {
            return signWay;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public int getUnit() {
            return unit;
        }

        /**
         * Maps unit to a Chinese label: 1 gives "天" (day), 2 gives "分钟" (minute), 3 gives "小时"
         * (hour), and any other value, 0 included, gives "".
         */
        public String getUnitText() {
            if (unit == 1) {
                return "天";
            } else if (unit == 2) {
                return "分钟";
            } else if (unit == 3) {
                return "小时";
            }
            return "";
        }

        @SerializedName("amount")
        private int amount;

        @SerializedName("coins")
        private int coins;

        @SerializedName("awardDoubleWay")
        private int awardDoubleWay;
        @SerializedName("id")
        private int id;

        @SerializedName("signWay")
        private int signWay;

        @SerializedName("status")
        private int status;

        @SerializedName("type")
        private int type;
        @SerializedName("unit")
        private int unit;


        /**
         * The only setter in this model; it changes the status held by this object.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
