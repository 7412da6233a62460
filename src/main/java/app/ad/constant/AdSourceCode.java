/*
 * Int constants for ad source codes: 0 through 4 and 101.
 */
package app.ad.constant;

public interface AdSourceCode {

    int CODE_0 = 0;

    int CODE_1 = 1;

    int CODE_2 = 2;

    int CODE_3 = 3;

    int CODE_4 = 4;

    int CODE_101 = 101;
}
