/*
 * Integer display modes for one, two or three ads, with -1 meaning unknown.
 */
package app.ad.state;

public interface AdDisplayMode {
    int MODE_SINGLE = 1;
    int MODE_DUAL = 2;
    int MODE_TRIPLE = 3;
    int MODE_UNKNOWN = -1;
}
