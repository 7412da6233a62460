/*
 * Groups three float scale constants, 0.8, 1.2 and 1.4, in an annotation type that is kept only in
 * source.
 */
package app.reader.anim;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Animation scale factor constants.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AnimScale {

    float SCALE_LOW = 0.8f;

    float SCALE_MID = 1.2f;

    float SCALE_HIGH = 1.4f;
}
