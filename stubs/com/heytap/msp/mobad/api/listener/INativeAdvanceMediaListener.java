// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): native ad video callbacks.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceMediaListener {
    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(int code, String msg);
}
