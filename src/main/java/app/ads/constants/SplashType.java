/*
 * Numbers the splash kinds 0 to 4, with SPLASH_NONE as 0; the annotation is kept only in source.
 */
package app.ads.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SplashType {

    int SPLASH_NONE = 0;

    int SPLASH_COLD = 1;

    int SPLASH_HOT = 2;

    int SPLASH_LOGO = 3;
    /**
     * 全屏开屏
     */
    int SPLASH_FULL = 4;
}
