package app.flow.core.request.http;

import com.lrz.coroutine.flow.net.RequestException;

/**
 * Told when a request flow fails: the message and the server's (or the caller's) error code.
 */
public interface ErrorListener {
    void onError(RequestException e);
}
