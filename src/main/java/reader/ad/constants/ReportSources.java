/*
 * Holds two source flag constants; SOURCE retention drops the annotation from compiled classes.
 */
package reader.ad.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 上报来源常量注解
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ReportSources {
    int FLAG_ONE = 1;
    int FLAG_TWO = 2;
}
