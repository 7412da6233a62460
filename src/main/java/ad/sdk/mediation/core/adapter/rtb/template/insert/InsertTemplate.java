/*
 * Empty InsertAdImpl subclass that the adapter's insert load uses as its parse target.
 */
package ad.sdk.mediation.core.adapter.rtb.template.insert;

import app.ad.insert.InsertAdImpl;

public class InsertTemplate extends InsertAdImpl {
}
