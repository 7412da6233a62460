/*
 * Passes each request and its callback on to a wrapped RequestHandler.
 */
package exposer.sdk.core.http;

public class DelegatingHandler implements RequestHandler {

  private RequestHandler delegate;

  public DelegatingHandler(RequestHandler handler) {
    delegate = handler;
  }

  @Override
  public void handle(HttpRequest request, ResponseListener callback) {
    // If the delegate is null, the request is dropped and the callback is never called.
    if (null != delegate) {
      delegate.handle(request, callback);
    }
  }
}
