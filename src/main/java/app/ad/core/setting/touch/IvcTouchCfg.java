package app.ad.core.setting.touch;

/**
 * The reward-video touch config (init and read config ivcTouchCfg): the daily cap of reward
 * shows, the sort price at which one always shows and the percent chance below that price.
 */
public class IvcTouchCfg {
    public int dailyLimit;
    public int price;
    public float percent;
}
