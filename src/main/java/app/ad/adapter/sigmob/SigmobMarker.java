/*
 * Declares an interface with no members, usable only as a type marker.
 */
package app.ad.adapter.sigmob;

public interface SigmobMarker {
}
