package com.evveza.adreader.bean.app;

import java.io.Serializable;

/**
 * The pull-back activity's reward dialog: its texts and picture, the prize (type 1 VIP, 2 no ads;
 * amount in unit 1 days, 2 minutes, 3 hours), the jump and the reward mode.
 */
public class PullActBean implements Serializable {
    public int prizeType;
    public int amount;
    public int unit;
    public int rewardMode;
    public String imageUrl;
    public String title;
    public String subTitle;
    public String jumpText;
    public String jumpUrl;
}
