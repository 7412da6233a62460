/*
 * Empty marker type; AdDispatcher.bindAd bounds its listener parameter by it.
 */
package ads.view.core;

public interface Marker {
}
