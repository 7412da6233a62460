/*
 * Loads a URL by building an HTTP request with fixed connect and read timeouts, three retries and
 * a User-Agent header from UserAgentProvider, then passing it with the listener to the
 * RequestHandler given at construction.
 */
package exposer.sdk.core.fetch;

import exposer.sdk.core.UserAgentProvider;
import exposer.sdk.core.http.HttpRequest;
import exposer.sdk.core.http.RequestHandler;
import exposer.sdk.core.http.ResponseListener;

/**
 * 默认url加载实现
 */
public class HttpLoader implements Loader {

    private RequestHandler handler;

    public HttpLoader(RequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void load(String url, ResponseListener listener) {
        HttpRequest request = new HttpRequest.Builder(url)
                .connectTimeout(20 * 1000)
                .readTimeout(30 * 1000)
                .retryCount(3)
                .header("User-Agent", UserAgentProvider.userAgent())
                .build();
        handler.handle(request, listener);
    }
}
