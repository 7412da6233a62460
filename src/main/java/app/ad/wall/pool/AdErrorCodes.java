/*
 * Pairs each numeric code passed to PoolAdListener.onError with its message. PoolAdLoader uses all
 * four: 1000 for a config redirect and 1001 to 1003 for the pool checks.
 */
package app.ad.wall.pool;

public interface AdErrorCodes {
    /**
     * 重定向Manager
     */
    int ERROR_CONFIG_REDIRECT = 1000;
    String MSG_CONFIG_REDIRECT = "config redirect manager";

    /**
     * 无效广告池
     */
    int ERROR_INVALID_POOL = 1001;
    String MSG_INVALID_POOL = "invalid pool";

    /**
     * 未达到下限
     */
    int ERROR_NOT_REACH_LOW_CAP = 1002;
    String MSG_NOT_REACH_LOW_CAP = "not reach low cap";

    /**
     * 广告池数量为零
     */
    int ERROR_POOL_AD_SIZE_ZERO = 1003;
    String MSG_POOL_AD_SIZE_ZERO = "pool ad size zero";
}
