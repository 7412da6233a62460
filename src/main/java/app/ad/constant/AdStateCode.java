/*
 * Int state codes using only the even values 0, 2, 4 and 6.
 */
package app.ad.constant;

/**
 * 状态码
 */
public interface AdStateCode {
    int STATE_0 = 0;
    int STATE_2 = 2;
    int STATE_4 = 4;
    int STATE_6 = 6;
}
