/*
 * Receives a request's outcome: either success, or an error code with a message.
 */
package exposer.sdk.core.http;

public interface ResponseListener {

  void onSuccess();

  void onError(int errCode, String errorInfo);

}
