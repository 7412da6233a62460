/*
 * Source-retained int constants that mark ad slot positions; the nonzero values are distinct bits.
 */
package app.reader.screen.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告位填充标志
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FillFlags {
    int flagNone = 0;    // 未填充
    int flagTop = 2;     // 顶部广告位
    int flagBottom = 4;  // 底部广告位
    int flagCenter = 8;  // 中间广告位
}
