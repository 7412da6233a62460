package tc.t2.t0.ta.tj.nativeview;

import ads.view.core.Marker;

public interface NativeAdLoadListener extends Marker {
    void onAdCreated(NativeAdHost nav);
}
