package com.evveza.ad.reader.bean;

import ad.bid.Payload;

/**
 * 趣味挖宝插屏配置 (server config of the treasure-dig interstitial shown while reading).
 */
public class WaBaoCfg implements Payload {
    /** Minutes of reading between two shows. */
    public int interval;
    /** Minutes read today before the first show. */
    public int readAge;

    @Override
    public String toString() {
        return "WaBaoCfg{interval=" + interval + ", readAge=" + readAge + '}';
    }
}
