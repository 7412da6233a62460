/*
 * An empty interface with no methods, so it puts no demands on implementers.
 */
package app.ad.honor;

public interface HonorCallback {
}
