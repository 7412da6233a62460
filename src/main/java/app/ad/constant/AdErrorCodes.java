/*
 * Source-retained int annotation whose IntDef list limits annotated int values to the eight
 * constants below, 0 and 10 through 16; it leaves nothing behind at runtime.
 */
package app.ad.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description 广告错误码
 */
@IntDef({(AdErrorCodes.CODE_0), (AdErrorCodes.CODE_10), (AdErrorCodes.CODE_11), (AdErrorCodes.CODE_12), (AdErrorCodes.CODE_13), (AdErrorCodes.CODE_14), (AdErrorCodes.CODE_15), (AdErrorCodes.CODE_16)})
@Retention(RetentionPolicy.SOURCE)
public @interface AdErrorCodes {
    int CODE_0 = 0;
    int CODE_10 = 10;
    int CODE_11 = 11;
    int CODE_12 = 12;
    int CODE_13 = 13;
    int CODE_14 = 14;
    int CODE_15 = 15;
    int CODE_16 = 16;
}
