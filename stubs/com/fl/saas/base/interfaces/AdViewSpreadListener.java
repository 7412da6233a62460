// Stand-in for the Yd / Ruhai ad SDK (com.fl.saas): splash (spread) display callbacks.
package com.fl.saas.base.interfaces;

import com.fl.saas.config.exception.YdError;

public interface AdViewSpreadListener {
    void onAdDisplay();

    void onAdClick(String info);

    void onAdClose();

    void onAdFailed(YdError error);
}
