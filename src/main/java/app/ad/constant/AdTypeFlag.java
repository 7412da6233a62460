/*
 * Holds a single ad type flag constant, TYPE_1, equal to 1.
 */
package app.ad.constant;

public interface AdTypeFlag {
    int TYPE_1 = 1;
}
