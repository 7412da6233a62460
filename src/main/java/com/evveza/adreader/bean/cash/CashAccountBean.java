/*
 * Gives BaseEntity the CashAccount type, a mutable pair of int balances that local code may
 * overwrite through the setters.
 */
package com.evveza.adreader.bean.cash;

import com.evveza.common.BaseEntity;

/**
 * Answer of account/getInfo: the user's cash (in cents) and coins.
 */
public class CashAccountBean extends BaseEntity<CashAccountBean.CashAccount> {

    public static class CashAccount {
        /**
         * In cents, so 150 stands for 1.50.
         */
        private int cash;
        private int coins;

        public int getCash() {
            return cash;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }
    }
}
