/*
 * Integer click state codes: 0 for none, then 4 through 8.
 */
package app.ad.config;

/**
 * 点击状态类型接口
 */
public interface ClickStates {
    int stateNone = 0;

    int stateFour = 4;

    int stateFive = 5;

    int stateSix = 6;

    int stateSeven = 7;

    int stateEight = 8;
}
