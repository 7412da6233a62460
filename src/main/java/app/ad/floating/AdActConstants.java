/*
 * Declares integer codes for ad actions, numbered 1 to 13 without 10; code 3 is deprecated.
 */
package app.ad.floating;

/**
 * 广告动作
 */
public interface AdActConstants {
    int ACT_1 = 1;
    int ACT_2 = 2;
    @Deprecated
    int ACT_3 = 3;
    int ACT_4 = 4;
    int ACT_5 = 5;
    int ACT_6 = 6;
    int ACT_7 = 7;
    int ACT_8 = 8;
    int ACT_9 = 9;
    int ACT_11 = 11;
    int ACT_12 = 12;
    int ACT_13 = 13;
}
