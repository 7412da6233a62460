/*
 * Int constants for ad source types, numbered 0 through 4.
 */
package app.ad.constant;

public interface AdSourceType {

    int TYPE_0 = 0;

    int TYPE_1 = 1;

    int TYPE_2 = 2;

    int TYPE_3 = 3;

    int TYPE_4 = 4;
}
