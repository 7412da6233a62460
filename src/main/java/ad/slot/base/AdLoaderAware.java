/*
 * An AdCallback that can be handed another AdCallback through setLoader.
 */
package ad.slot.base;

import app.ad.AdCallback;

public interface AdLoaderAware extends AdCallback {
    void setLoader(AdCallback callback);
}
