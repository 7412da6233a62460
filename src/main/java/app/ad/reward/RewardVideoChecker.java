/*
 * Reward video callback that can also report whether the reward was verified.
 */
package app.ad.reward;

public interface RewardVideoChecker extends RewardVideoCallback {
    /**
     * 判断是否已经核实到有奖励
     */
    boolean isRewardVerified();
}
