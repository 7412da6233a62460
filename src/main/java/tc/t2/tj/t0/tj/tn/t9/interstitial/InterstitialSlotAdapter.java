package tc.t2.tj.t0.tj.tn.t9.interstitial;

import ads.sdk.thirdparty.api.bridge.draw.BaseBannerAd;

public class InterstitialSlotAdapter extends BaseBannerAd {

}
