/*
 * Contract for fetching a URL and reporting the result to a listener.
 */
package exposer.sdk.core.fetch;

import exposer.sdk.core.http.ResponseListener;

public interface Loader {
    void load(String url, ResponseListener listener);
}
