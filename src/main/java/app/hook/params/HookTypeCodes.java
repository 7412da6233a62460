/*
 * Int constants 1 to 3; the annotation itself is discarded at compile time.
 */
package app.hook.params;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HookTypeCodes {
    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_3 = 3;
}
