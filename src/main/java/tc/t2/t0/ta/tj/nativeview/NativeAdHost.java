package tc.t2.t0.ta.tj.nativeview;

import ad.render.api.AdRenderListener2;
import ads.view.ViewHandler;

public interface NativeAdHost extends ViewHandler {
    void setAdListener(AdRenderListener2 listener);

    /** The view shows a live-room ad. */
    default boolean containsLive() {
        return false;
    }
}
