/*
 * Plain int constants for ad formats: 0, 10 through 16 and 60 through 70. There is no IntDef, so
 * nothing limits which ints callers pass.
 */
package app.ad.constant;

/**
 * 广告格式
 */
public interface AdFormat {

    int FORMAT_0 = 0;

    int FORMAT_10 = 10;

    int FORMAT_11 = 11;

    int FORMAT_12 = 12;

    int FORMAT_13 = 13;

    int FORMAT_14 = 14;

    int FORMAT_15 = 15;

    int FORMAT_16 = 16;

    int FORMAT_60 = 60;

    int FORMAT_61 = 61;

    int FORMAT_62 = 62;

    int FORMAT_63 = 63;

    int FORMAT_64 = 64;

    int FORMAT_65 = 65;

    int FORMAT_66 = 66;

    int FORMAT_67 = 67;

    int FORMAT_68 = 68;

    int FORMAT_69 = 69;

    int FORMAT_70 = 70;
}
