/*
 * Connects the Sigmob WindAds SDK to the shared adapter base. initSdk builds options from the
 * media ID and a key derived from args, attaches a controller that withholds device data except
 * the OAID, and starts the SDK. Rewarded and interstitial requests each go to a newly created
 * loader, and native binding goes to SigmobNativeAdapter.
 */
package app.ad.adapter.sigmob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;

import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ad.core.AppContext;
import ad.insert.InsertAdBinder;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;
import ad.base.BaseAdAdapter;
import ad.interstitial2.InterstitialLoader;
import ad.rewardvideo.RewardVideoLoader;

public class SigmobAdapter extends BaseAdAdapter {
    @Override
    public void initSdk(Application application, Context context, String mediaId, Map<String, String> args, boolean isPrivacy) {
        WindAds ads = WindAds.sharedAds();
        String secretKey = getSecretKey(args);
        WindAdOptions adOptions = new WindAdOptions(mediaId, secretKey);
        // Every permission query here is refused, and the location, Android ID, IMEI and app-list
        // getters return null, empty strings or an empty list, so only the OAID below reaches the
        // SDK.
        adOptions.setCustomController(new WindCustomController(){
            @Override
            public boolean isCanUseLocation() {
                return false;
            }
            @Override
            public boolean isCanUseAppList() {
                return false;
            }
            @Override
            public String getAndroidId() {
                return "";
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }
            @Override
            public String getDevImei() {
                return "";
            }

            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }
            @Override
            public Location getLocation() {
                return null;
            }

            @Override
            public List<PackageInfo> getInstallPackageInfoList() {
                return new ArrayList<>();
            }

            @Override
            public String getDevOaid() {
                return AppContext.getOaid();
            }

        });
        ads.setPersonalizedAdvertisingOn(true);
        // The SDK shows its ads over the page in front; started from a page that has already
        // resumed, it is handed that page.
        Activity top = AppContext.getTopActivity();
        // Without a resumed page, the caller's context is used instead.
        ads.startWithOptions(top != null ? top : context, adOptions);

    }



    @Override
    public void onConfigLoaded(Context context, AdRequest slot, RewardAdCallback nativeListener2) {
        // Each call loads the rewarded video through a new RewardVideoLoader that reports to the
        // given callback.
        new RewardVideoLoader().loadAd(slot, nativeListener2);
    }

    @Override
    public void onPause(Context context, AdRequest slot, InsertAdBinder binder) {
       // Loads an interstitial for the slot through a new InterstitialLoader, which delivers it to
       // binder.
       new InterstitialLoader().loadAd(slot, binder);
    }

    @Override
    public AdDispatcher createAdapter() {
        // A new instance on each call; every bind method on it is empty.
        return new SigmobNativeAdapter();
    }

}
