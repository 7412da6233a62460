package app.flow.core.request.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request of the app's own server: the URL and its form parameters. Made as an anonymous
 * subclass (new HttpRequest&lt;Answer&gt;() {{ setUrl(..); addParam(..); }}) so that the answer's
 * type is known for parsing.
 */
public abstract class HttpRequest<T> {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** The answer type named by the subclass. */
    public Type getResultType() {
        Type t = getClass().getGenericSuperclass();
        return t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : Object.class;
    }
}
