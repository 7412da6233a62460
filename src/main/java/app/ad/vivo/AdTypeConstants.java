/*
 * Four named integer codes shared as interface constants.
 */
package app.ad.vivo;

public interface AdTypeConstants {
    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_8 = 8;
    int TYPE_9 = 9;
}
