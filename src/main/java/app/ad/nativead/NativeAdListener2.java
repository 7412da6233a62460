/*
 * Native ad render listener that adds nothing to the inherited callbacks.
 */
package app.ad.nativead;

import ad.render.api.AdRenderListener2;

public interface NativeAdListener2 extends AdRenderListener2 {

}
