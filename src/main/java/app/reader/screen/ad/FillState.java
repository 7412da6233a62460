package app.reader.screen.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告填充状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FillState {
    /** 空闲 */
    public static final int STATE_IDLE = 0;
    /** 加载中 */
    public static final int STATE_LOADING = 1;
    /** 加载成功 */
    public static final int STATE_LOADED = 2;
    /** 加载失败 */
    public static final int STATE_FAILED = 3;
}
