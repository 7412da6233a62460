/*
 * Declares a bitmap together with its width and height.
 */
package app.listener;

import android.graphics.Bitmap;

public interface ImageInfo {
    int getWidth();

    int getHeight();

    Bitmap getBitmap();
}
