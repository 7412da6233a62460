/*
 * Source-retained annotation holding two style constants, STYLE_FIRST and STYLE_SECOND.
 */
package ads.view.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Style {
    int STYLE_FIRST = 1;
    int STYLE_SECOND = 2;
}
