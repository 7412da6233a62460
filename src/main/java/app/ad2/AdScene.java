/*
 * Source-retained annotation holding scene constants 1 to 5, dropped after compiling.
 */
package app.ad2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdScene {
    int SCENE_1 = 1;
    int SCENE_2 = 2;
    int SCENE_3 = 3;
    int SCENE_4 = 4;
    int SCENE_5 = 5;
}
