/*
 * Body source with two calls: read fills a caller-supplied buffer and returns an int, and
 * isCompleted reports a boolean state.
 */
package app.net;

public interface BodyStream {
    int read(byte[] buffer);

    boolean isCompleted();
}
