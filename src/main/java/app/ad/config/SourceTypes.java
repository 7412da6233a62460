/*
 * Integer codes for the two ad source types, 1 and 2.
 */
package app.ad.config;

/**
 * 广告来源类型接口
 */
public interface SourceTypes {
    int sourceOne = 1;

    int sourceTwo = 2;
}
