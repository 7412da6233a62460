package tc.t2.t0.ta.tj.nativeview;

import app.ad.core.render.model.material.AdRenderListener2;
import ads.view.ViewHandler;

public interface NativeAdHost extends ViewHandler {
    void setAdListener(AdRenderListener2 listener);
}
