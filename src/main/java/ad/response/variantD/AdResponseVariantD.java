/*
 * Empty subclass of AdRequestBase that adds no fields or behaviour.
 */
package ad.response.variantD;

import app.ads.request.base.AdRequestBase;

public class AdResponseVariantD extends AdRequestBase {
}
