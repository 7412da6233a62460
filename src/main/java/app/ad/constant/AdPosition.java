/*
 * Source-retained IntDef annotation limiting annotated ints to positions 1 through 4; it adds no
 * runtime check.
 */
package app.ad.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({AdPosition.POSITION_1, AdPosition.POSITION_2, AdPosition.POSITION_3, AdPosition.POSITION_4})
@Retention(RetentionPolicy.SOURCE)
public @interface AdPosition {
    int POSITION_1 = 1;
    int POSITION_2 = 2;
    int POSITION_3 = 3;
    int POSITION_4 = 4;
}
