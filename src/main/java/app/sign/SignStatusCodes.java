/*
 * Six int status constants; the annotation is discarded at compile time, but the constants remain
 * usable.
 */
package app.sign;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SignStatusCodes {
    int CODE_7 = 7;
    int CODE_13 = 13;
    int CODE_15 = 15;
    int CODE_18 = 18;
    int CODE_4 = 4;
    int CODE_5 = 5;
}
