/*
 * Source-retained annotation whose constants name the int modes 0, 1 and 2; it leaves no trace in
 * compiled classes.
 */
package app.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ModeConst {
    int MODE_0 = 0;

    int MODE_1 = 1;

    int MODE_2 = 2;
}
