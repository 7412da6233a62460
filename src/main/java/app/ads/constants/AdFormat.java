package app.ads.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告请求格式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdFormat {
    //banner
    int FORMAT_BANNER = 1;
    //插屏
    int FORMAT_INTERSTITIAL = 2;
    //开屏
    int FORMAT_SPLASH = 3;
    //信息流
    int FORMAT_FEED = 4;
    //视频
    int FORMAT_VIDEO = 5;
    //激励视频
    int FORMAT_REWARD = 6;
    //draw信息流
    int FORMAT_DRAW = 7;
    //原生模板
    int FORMAT_NATIVE = 8;
}
