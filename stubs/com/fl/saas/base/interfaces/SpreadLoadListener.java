// Stand-in for the Yd / Ruhai ad SDK (com.fl.saas): splash (spread) load callbacks and the loaded splash.
package com.fl.saas.base.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

import com.fl.saas.config.exception.YdError;

public interface SpreadLoadListener {
    void onADLoaded(SpreadAd ad);

    void onLoadFailed(YdError error);

    interface SpreadAd {
        int getEcpm();

        void show(ViewGroup container);

        void show(Activity activity, ViewGroup container);
    }
}
