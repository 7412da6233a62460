/*
 * Numbers the ad template styles 1 to 7, so none of these constants is 0.
 */
package app.ads.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告模板样式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdTemplate {
    int TEMPLATE_SINGLE_IMAGE = 1;
    int TEMPLATE_THREE_IMAGE = 2;
    int TEMPLATE_VIDEO = 3;
    int TEMPLATE_LARGE = 4;
    int TEMPLATE_ICON = 5;
    int TEMPLATE_GROUP = 6;
    int TEMPLATE_CARD = 7;
}
