/*
 * Mutable description of one request as passed to NetworkService. It holds the target URL, method,
 * headers as NameValue entries and parameters as KeyValuePair entries. The body is a BodyEntry or
 * the deprecated BodyStream. It also carries a charset, connect and read timeouts, a retry count,
 * redirect handling, a bizId string and an extras map. Deprecated members sit beside related
 * current ones, such as getUri and getUrlObject beside getUrl.
 */
package app.net;

import anet.channel.request.BodyEntry;

import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;

public interface RequestInfo2 {
    void addHeader(String key, String value);

    void addHeaderEntry(NameValue entry);

    BodyEntry getBodyEntry();

    @Deprecated
    BodyStream getBodyStream();

    String getBizId();

    String getCharset();

    int getConnectTimeout();

    Map<String, String> getExtras();

    boolean getFollowRedirects();

    /**
     * Returns an array, so one name can yield several header entries, while getHeader returns a
     * single String.
     */
    NameValue[] getHeaderArray(String name);

    String getHeader(String name);

    List<NameValue> getHeaders();

    String getHostName();

    String getMethod();

    List<KeyValuePair> getParams();

    int getReadTimeout();

    int getRetryTimes();

    String getUrl();

    @Deprecated
    URI getUri();

    @Deprecated
    URL getUrlObject();

    @Deprecated
    boolean isRedirectEnabled();

    void removeHeader(NameValue entry);

    void setBizId(String bizId);

    void setBodyEntry(BodyEntry entry);

    @Deprecated
    void setBodyStream(BodyStream stream);

    void setCharset(String charset);

    void setConnectTimeout(int timeout);

    void setFollowRedirects(boolean follow);

    void setHeader(String name, String value);

    void setHeaders(List<NameValue> headers);

    void setMethod(String method);

    void setParams(List<KeyValuePair> params);

    void setReadTimeout(int timeout);

    @Deprecated
    void setRedirectCount(int count);

    @Deprecated
    void setRedirectEnabled(boolean enabled);

    void setRetryTimes(int times);

    @Deprecated
    void setUri(URI uri);

    void setUserAgent(String userAgent);
}
