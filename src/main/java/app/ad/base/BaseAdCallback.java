/*
 * Marker subtype of AdCallback that adds no methods of its own.
 */
package app.ad.base;

import app.ad.callback.AdCallback;

public interface BaseAdCallback extends AdCallback {
}
