package com.evveza.adreader.bean.read;

/**
 * The user's reading settings from the server; the countdown layer offers a reward after reading
 * for a while.
 */
public class UserReadCfg {

    /** A countdown layer: its id and how its award is given (awardWay). */
    public static class CountdownLayerBean {
        private int id;
        private int awardWay;

        public int getId() {
            return id;
        }

        public int getAwardWay() {
            return awardWay;
        }
    }
}
