/*
 * Integer codes for ad slot limit types; values 1 and 2 each appear under three names.
 */
package app.ad.config;

/**
 * 广告位限制类型定义接口
 */
public interface LimitTypes {
    int typeNone = 0;

    int typeTotal = 1;

    int typePerChannel = 2;

    int typeThird = 3;

    int typeFourth = 4;

    int typeFirst = 1;

    int typeSecond = 2;

    int typeOne = 1;

    int typeTwo = 2;
}
