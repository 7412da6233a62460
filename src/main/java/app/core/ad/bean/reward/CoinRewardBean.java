package app.core.ad.bean.reward;

/**
 * The coin reward the server grants after an ad: coins given and the times left today (negative
 * when the day's limit is reached).
 */
public class CoinRewardBean {
    public int coins;
    public int times;
}
