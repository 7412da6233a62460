/*
 * Empty subclass of InsertAdImpl that adds no fields or behaviour.
 */
package ad.response.variantB;

import app.ad.insert.InsertAdImpl;

public class AdResponseVariantB extends InsertAdImpl {
}
