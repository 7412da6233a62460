/*
 * Shared ad constants: kind, source, style and status integers, event and file name strings, and
 * time intervals in milliseconds. The longer intervals are built from INTERVAL_1MIN.
 */
package reader.ad.constants;

/**
 * 阅读广告常量
 */
public interface AdConstants {

    int KIND_FIRST = 1;
    int KIND_SECOND = 2;

    int SOURCE_FIRST = 1;
    int SOURCE_SECOND = 2;
    int SOURCE_THIRD = 3;

    int STYLE_FIRST = 1;
    int STYLE_SECOND = 2;

    int POSITION_FIRST = 1;
    /**
     * Equal to Integer.MAX_VALUE.
     */
    int MAX_INT_VALUE = 2147483647;
    int ENABLED_ONE = 1;
    boolean DEFAULT_FLAG = false;
    int CODE_1004 = 1004;
    int COUNT_LIMIT_FIVE = 5;
    int TIMEOUT_SECONDS = 30;

    int TYPE_ONE = 1;
    /**
     * Approximates 5/6 as a float.
     */
    float RATIO_FIVE_SIXTHS = 0.833333F;
    int STATUS_ONE = 1;
    int STATUS_TWO = 2;
    String SCREEN_CLICK_RECORD_FILE = "screen_click.record";
    String REWARD_PLAY_EVENT = "rewardplay";
    String REWARD_CLOSE_EVENT = "rewardclose";
    int TYPE_THREE = 3;
    int TYPE_TWO = 2;
    int LEVEL_ONE = 1;
    int LIMIT_10000 = 10000;
    int DURATION_120 = 120;
    String SOURCE_LIVE = "live";
    String SOURCE_OTHER = "other";

    // ===== 时间常量 =====
    long INTERVAL_30S = 30000L;
    long INTERVAL_1MIN = 60000L;

    /**
     * Multiplied as long values, for example 20 * 60000 = 1,200,000 ms.
     */
    long INTERVAL_20MIN = 20 * INTERVAL_1MIN;
    long INTERVAL_30MIN = 30 * INTERVAL_1MIN;
    long INTERVAL_40MIN = 40 * INTERVAL_1MIN;
    long INTERVAL_45MIN = 45 * INTERVAL_1MIN;
    long INTERVAL_50MIN = 50 * INTERVAL_1MIN;
    long INTERVAL_110MIN = 110 * INTERVAL_1MIN;

    /**
     * 60 * 60000 = 3,600,000 ms, and INTERVAL_3H is three times that, 10,800,000 ms.
     */
    long INTERVAL_1H = 60 * INTERVAL_1MIN;
    long INTERVAL_3H = 3 * INTERVAL_1H;

    // ===== 第三方SDK =====
    String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    int CODE_1001 = 1001;
    int CODE_1002 = 1002;
    int CODE_1003 = 1003;
}
