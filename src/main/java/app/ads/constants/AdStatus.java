/*
 * Defines load status codes: NONE is 0, and the error codes run from 10 to 15, each named after
 * its own value.
 */
package app.ads.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告加载状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdStatus {

    int NONE = 0;

    int ERROR_10 = 10;

    int ERROR_11 = 11;

    int ERROR_12 = 12;

    int ERROR_13 = 13;

    int ERROR_14 = 14;

    int ERROR_15 = 15;
}
