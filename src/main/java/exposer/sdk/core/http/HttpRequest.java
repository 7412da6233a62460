/*
 * Holds an HTTP call's URL, headers, retry count and timeouts. A Builder collects these values
 * through chained setters, and build() passes the Builder to the constructor, which copies each
 * value out through the Builder's static getters.
 */
package exposer.sdk.core.http;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
  private String url;
  private Map<String, String> headers;
  private int retryCount;
  private int connectTimeout;
  private int readTimeout;


  public HttpRequest(Builder builder) {
    this.url = Builder.getUrl(builder);
    this.retryCount = Builder.getRetryCount(builder);
    this.readTimeout = Builder.getReadTimeout(builder);
    this.connectTimeout = Builder.getConnectTimeout(builder);
    // The request keeps the Builder's own header map rather than a copy, so header() calls made on
    // the same Builder after build() also show up here. The map is null when no header was added.
    this.headers = Builder.getHeaders(builder);
  }

  public String url() {
    return url;
  }

  public int retryCount() {
    return retryCount;
  }

  public static class Builder {
    private String url;
    private Map<String, String> headers;
    /**
     * Retries default to 3 unless retryCount() is called, and both timeouts default to 0 unless
     * they are set.
     */
    private int retryCount = 3;

    private int connectTimeout;
    private int readTimeout;

    public Builder(String url) {
      this.url = url;
    }

    public Builder retryCount(int retryCount) {
      this.retryCount = retryCount;
      return this;
    }

    public Builder header(String key, String value) {
      // The map is created on the first header() call, and a repeated key keeps only its last
      // value.
      if (null == headers) {
        headers = new HashMap<>(16);
      }
      headers.put(key, value);
      return this;
    }

    public Builder connectTimeout(int timeout) {
      this.connectTimeout = timeout;
      return this;
    }

    public Builder readTimeout(int timeout) {
      this.readTimeout = timeout;
      return this;
    }

    public static String getUrl(Builder builder) {
      return builder.url;
    }

    public static Map getHeaders(Builder buidler) {
      return buidler.headers;
    }

    public static int getRetryCount(Builder buidler) {
      return buidler.retryCount;
    }

    public static int getConnectTimeout(Builder buidler) {
      return buidler.connectTimeout;
    }

    public static int getReadTimeout(Builder buidler) {
      return buidler.readTimeout;
    }

    public HttpRequest build() {
      return new HttpRequest(this);
    }
  }
}
