/*
 * Lists ad positions as ints 0 to 3, with POSITION_NONE as 0; only the constants outlive
 * compiling.
 */
package app.ads.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告位置
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdPosition {
    int POSITION_NONE = 0;
    int POSITION_TOP = 1;
    int POSITION_MIDDLE = 2;
    int POSITION_BOTTOM = 3;
}
