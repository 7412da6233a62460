/*
 * Integer codes for ad click action types, none through three.
 */
package app.ad.config;

/**
 * 广告点击行为类型接口
 */
public interface ActionTypes {
    int actionNone = 0;

    int actionOne = 1;

    int actionTwo = 2;

    int actionThree = 3;
}
