/*
 * Empty subclass of NativeAdImpl that adds no fields or behaviour.
 */
package ad.response.variantA;

import app.ad.nativead.NativeAdImpl;

public class AdResponseVariantA extends NativeAdImpl {
}
