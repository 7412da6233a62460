package com.evveza.adreader.bean.cash;

import com.evveza.common.BaseEntity;

/**
 * Answer of reward/notify: what the reward gave (type 1 cash, 2 coins) and how much.
 */
public class NotifyEntity extends BaseEntity<NotifyEntity.Reward> {

    public static class Reward {
        private int rewardType;
        private int rewardAmount;

        public int getRewardType() {
            return rewardType;
        }

        public int getRewardAmount() {
            return rewardAmount;
        }
    }
}
