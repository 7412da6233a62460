/*
 * Carries out an HttpRequest and reports the outcome to the callback.
 */
package exposer.sdk.core.http;

public interface RequestHandler {

  void handle(HttpRequest request, ResponseListener callback);

}
