package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The coin-exchange offers of the reader's config: listening time bought with coins (one level
 * per price) and voice page turning unlocked with coins.
 */
public class CoinExcChangeBean {

    @SerializedName("exchangeListenBk")
    private ExchangeListenBkBean exchangeListenBk;
    @SerializedName("exchangeVolPaging")
    private ExchangeVolPagingBean exchangeVolPaging;

    public ExchangeListenBkBean getExchangeListenBk() {
        return exchangeListenBk;
    }

    public ExchangeVolPagingBean getExchangeVolPaging() {
        return exchangeVolPaging;
    }

    /** Listening time for coins: each level gives amount minutes for coins. */
    public static class ExchangeListenBkBean {
        @SerializedName("levelList")
        private List<LevelListBean> levelList = new ArrayList<>();

        public List<LevelListBean> getLevelList() {
            return levelList;
        }
    }

    public static class LevelListBean {
        @SerializedName("coins")
        private int coins;
        @SerializedName("amount")
        private int amount;

        public int getCoins() {
            return coins;
        }

        public int getAmount() {
            return amount;
        }
    }

    /** Voice page turning for coins; needLogin 1 asks a guest to log in first. */
    public static class ExchangeVolPagingBean {
        @SerializedName("id")
        private int id;
        @SerializedName("coins")
        private int coins;
        @SerializedName("needLogin")
        private int needLogin;

        public int getId() {
            return id;
        }

        public int getCoins() {
            return coins;
        }

        public int getNeedLogin() {
            return needLogin;
        }
    }
}
