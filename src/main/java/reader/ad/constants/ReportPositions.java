/*
 * Holds three position constants; SOURCE retention drops the annotation from compiled classes,
 * while its constant fields remain usable.
 */
package reader.ad.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 上报位置常量注解
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ReportPositions {
    int POS_ONE = 1;
    int POS_TWO = 2;
    int POS_THREE = 3;
}
