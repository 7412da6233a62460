package com.evveza.adreader.bean.block;

/**
 * Block switches from the app config: the VIP block on the "my" page (for a normal user and for a
 * user renewing VIP; 1 shown, 0 hidden) and the earn-money entry (1 closed).
 */
public class BlockConfig {

    public int myPageVip;
    public int myPageRenewVip;
    public int earnMoneyClose;

    public boolean isNormalMyPageVip(boolean isRenewVip) {
        return (isRenewVip ? myPageRenewVip : myPageVip) == 1;
    }

    public boolean isEarnMoneyClose() {
        return earnMoneyClose == 1;
    }
}
