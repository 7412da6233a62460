/*
 * Loads one splash ad from the SDK for the request's placeId and bridges the SDK callbacks into
 * the app's ad objects. loadSpread builds a YdSpread with two listeners. The load listener either
 * reports a failure to loadCallback or wraps the SDK ad in a configured YdSpreadAd bound to the
 * spread, then passes it to onSuccess. The display listener forwards close, click and display
 * events to that wrapper and reports display failures. Both fields are replaced on each call, so a
 * loader tracks only its latest request.
 */
package ad.spread;

import android.content.Context;

import com.fl.saas.base.interfaces.AdViewSpreadListener;
import com.fl.saas.base.interfaces.SpreadLoadEventListener;
import com.fl.saas.base.interfaces.SpreadLoadListener;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.ydsdk.YdSpread;

import ad.express.ExpressAdCallback;
import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;

public class YdSpreadLoader {

    public YdSpread spread;
    public YdSpreadAd spreadAd;
    
    public void loadSpread(Context context, AdRequest request, AdDispatcher adDispatcher, ExpressAdCallback loadCallback) {
        // The request's config placeId becomes the SDK key.
        spread = new YdSpread.Builder(context)
                .setKey(request.adContentItem.config.placeId)
                .setSpreadLoadListener(new SpreadLoadEventListener() {
                    @Override
                    public void onLoadFailed(YdError ydError) {
                        // A null error is still reported, using code 0 and a fixed message, so the
                        // callback always receives a failure event.
                        if (ydError == null) {
                            loadCallback.reportEventRaw(0, "onLoadFailed", request);
                            loadCallback.reportEvent(0, "onLoadFailed", request);
                            return;
                        }
                        // Every failure is reported twice with the same arguments, once through
                        // reportEventRaw and once through reportEvent.
                        loadCallback.reportEventRaw(ydError.getCode(), ydError.getMsg(), request);
                        loadCallback.reportEvent(ydError.getCode(), ydError.getMsg(), request);
                    }

                    @Override
                    public void onADLoaded(SpreadLoadListener.SpreadAd spreadAd) {
                        // The wrapper is stored in a field so the display listener can reach it.
                        // Those callbacks check for null because this is the only place it is set.
                        YdSpreadLoader.this.spreadAd = new YdSpreadAd(spreadAd, request);
                        YdSpreadLoader.this.spreadAd.setDispatcher(adDispatcher);
                        // Each loaded ad gets the same fixed style, material type and behavior
                        // values, a constant request id and an empty previous id.
                        YdSpreadLoader.this.spreadAd.setAdStyle(10);
                        YdSpreadLoader.this.spreadAd.setMaterialType(4);
                        YdSpreadLoader.this.spreadAd.setBehavior(0);
                        YdSpreadLoader.this.spreadAd.setRequestId("ruhai");
                        YdSpreadLoader.this.spreadAd.setPreviousRequestId("");
                        // The SDK-reported ecpm of this ad is handed to setEcpmAndSort.
                        YdSpreadLoader.this.spreadAd.setEcpmAndSort(spreadAd.getEcpm());
                        // Binding the spread lets the wrapper send bidding results and destroy the
                        // SDK object later.
                        YdSpreadLoader.this.spreadAd.bindSpread(YdSpreadLoader.this.spread);
                        // onSuccess is called only after the wrapper is fully configured and
                        // bound.
                        loadCallback.onSuccess(YdSpreadLoader.this.spreadAd);
                    }
                }).setSpreadListener(new AdViewSpreadListener() {
                    @Override
                    public void onAdClose() {
                        if (YdSpreadLoader.this.spreadAd != null) {
                            YdSpreadLoader.this.spreadAd.onAdClose();
                        }
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        // Display-time failures go to the same two reporting calls as load
                        // failures.
                        loadCallback.reportEventRaw(ydError.getCode(), ydError.getMsg(), request);
                        loadCallback.reportEvent(ydError.getCode(), ydError.getMsg(), request);
                    }

                    @Override
                    public void onAdClick(String s) {
                        if (YdSpreadLoader.this.spreadAd != null) {
                            YdSpreadLoader.this.spreadAd.notifyClick();
                        }
                    }

                    @Override
                    public void onAdDisplay() {
                        if (YdSpreadLoader.this.spreadAd != null) {
                            YdSpreadLoader.this.spreadAd.notifyShow();
                        }
                    }
                })
                .build();
        // The request starts only after build has attached both listeners; all results arrive
        // through those listeners rather than a return value.
        spread.requestSpread();
    }
}
