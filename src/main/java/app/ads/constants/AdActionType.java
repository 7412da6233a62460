/*
 * Lists ad action kinds as ints 0 to 4; with SOURCE retention the annotation itself is discarded
 * after compiling.
 */
package app.ads.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告行为类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdActionType {
    int ACTION_NONE = 0;
    int ACTION_OPEN = 1;
    int ACTION_DOWNLOAD = 2;
    int ACTION_DEEPLINK = 3;
    int ACTION_CALL = 4;
}
