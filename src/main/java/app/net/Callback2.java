/*
 * Marker type with no methods; the interfaces in Callbacks extend it, so any of them can be passed
 * to NetworkService.asyncRequest.
 */
package app.net;

public interface Callback2 {
}
