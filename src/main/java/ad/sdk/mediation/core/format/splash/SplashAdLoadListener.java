package ad.sdk.mediation.core.format.splash;

import java.util.List;

import app.ad.insert.InsertAd;

/**
 * Result of a splash request to an API partner: the loaded ads, or an error code and message.
 */
public interface SplashAdLoadListener {

    void onAdsLoaded(List<InsertAd> ads);

    void onError(int code, String msg);
}
