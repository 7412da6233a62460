/*
 * Holds durations in milliseconds, such as 10 * 60 * 1000 = 600,000 for ten minutes;
 * DURATION_83_MIN is the literal 5,000,000, about 83.3 minutes.
 */
package app.ads.constants;

/**
 * 广告超时时间统一管理
 */
public interface AdTimeout {
    long DURATION_10_MIN = 10 * 60 * 1000L;
    long DURATION_15_MIN = 15 * 60 * 1000L;
    long DURATION_20_MIN = 20 * 60 * 1000L;
    long DURATION_30_MIN = 30 * 60 * 1000L;
    long DURATION_83_MIN = 5000000L;

    long DURATION_10_SEC = 10 * 1000L;

    String VIDEO_TYPE = "video";

}
