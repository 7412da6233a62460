package com.evveza.ad.reader.bean;

/**
 * 沉浸式阅读会员插屏配置 (server config of the VIP interstitial shown while reading).
 */
public class VipCfg implements ad.bid.Payload {
    /** Minutes between two shows. */
    public int interval;
    /** Shows allowed per day. */
    public int showCnt;
    /** Minutes read today before the first show. */
    public int readAge;

    @Override
    public String toString() {
        return "VipCfg{interval=" + interval + ", showCnt=" + showCnt + ", readAge=" + readAge + '}';
    }
}
