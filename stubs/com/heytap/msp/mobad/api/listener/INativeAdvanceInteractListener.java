// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): native ad interaction callbacks.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onShow();

    void onClick();

    void onError(int code, String msg);
}
