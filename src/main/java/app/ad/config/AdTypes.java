/*
 * Integer codes for ad types, with 0 meaning none and 1 through 6.
 */
package app.ad.config;

/**
 * 广告类型定义接口
 */
public interface AdTypes {
    int adNone = 0;

    int adTypeOne = 1;

    int adTypeTwo = 2;

    int adTypeThree = 3;

    int adTypeFour = 4;

    int adTypeFive = 5;

    int adTypeSix = 6;
}
