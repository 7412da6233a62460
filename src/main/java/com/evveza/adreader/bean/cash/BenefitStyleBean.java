package com.evveza.adreader.bean.cash;

/**
 * A style of a welfare act: the positions it shows at ("1,3") and its settings (extra, JSON).
 */
public class BenefitStyleBean {
    private String posSet;
    private String extra;

    public String getPosSet() {
        return posSet;
    }

    public String getExtra() {
        return extra;
    }
}
