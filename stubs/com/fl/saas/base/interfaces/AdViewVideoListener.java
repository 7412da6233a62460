// Stand-in for the Yd / Ruhai ad SDK (com.fl.saas): rewarded video callbacks.
package com.fl.saas.base.interfaces;

import com.fl.saas.config.exception.YdError;

public interface AdViewVideoListener {
    void onVideoPrepared();

    void onAdFailed(YdError error);

    void onAdShow();

    void onAdClick(String info);

    void onVideoReward(double count);

    void onVideoCompleted();

    void onSkipVideo();

    void onAdClose();
}
