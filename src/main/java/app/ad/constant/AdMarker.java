/*
 * Empty marker interface that declares no constants or methods.
 */
package app.ad.constant;

public interface AdMarker {
}
