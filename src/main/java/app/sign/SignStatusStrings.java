/*
 * Six string status constants, including "-14"; the annotation keeps source retention only.
 */
package app.sign;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SignStatusStrings {
    String STATUS_NEG_14 = "-14";
    String STATUS_11 = "11";
    String STATUS_12 = "12";
    String STATUS_13 = "13";
    String STATUS_14 = "14";
    String STATUS_15 = "15";
}
