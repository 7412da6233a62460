// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: a full-screen vertical (draw) feed ad.
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;

public interface TTDrawFeedAd extends TTFeedAd {
    void setCanInterruptVideoPlay(boolean canInterruptVideoPlay);

    void setDrawVideoListener(DrawVideoListener listener);

    void setPauseIcon(Bitmap bitmap, int gravity);

    interface DrawVideoListener {
        void onClick();

        void onClickRetry();
    }
}
