package ad.activity;

import android.app.Activity;

import app.ad.core.base.view.render.AdViewRenderer;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * An ad that is shown in an activity of the app: it is told the activity it opens from, and hands
 * the view built for it to the page.
 */
public interface ActivityAware extends NativeAdResponse {

    void onActivityAttached(Activity activity);

    void loadView(Activity activity, AdViewRenderer.Callback callback);
}
