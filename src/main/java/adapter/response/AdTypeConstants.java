/*
 * Twenty int constants, TYPE_1 through TYPE_20, each equal to the number in its name; interface
 * fields are implicitly public static final.
 */
package adapter.response;

public interface AdTypeConstants {
    int TYPE_1 = 1;
    int TYPE_3 = 3;
    int TYPE_2 = 2;
    int TYPE_4 = 4;
    int TYPE_5 = 5;
    int TYPE_6 = 6;
    int TYPE_7 = 7;
    int TYPE_8 = 8;
    int TYPE_9 = 9;
    int TYPE_10 = 10;
    int TYPE_11 = 11;
    int TYPE_12 = 12;
    int TYPE_13 = 13;
    int TYPE_14 = 14;
    int TYPE_15 = 15;
    int TYPE_16 = 16;
    int TYPE_17 = 17;
    int TYPE_18 = 18;
    int TYPE_19 = 19;
    int TYPE_20 = 20;
}
