/*
 * Source-retained annotation that holds the integer codes 1 to 3 for the top, middle and bottom ad
 * positions.
 */
package app.ad.render;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdPosition {
    int POSITION_TOP = 1;
    int POSITION_MIDDLE = 2;
    int POSITION_BOTTOM = 3;
}
