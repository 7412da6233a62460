package app.flow.core.request;

import com.lrz.coroutine.flow.net.RequestException;

/**
 * Feeds a RequestFlow from outside: next(value) hands the value to it; a RequestException given to
 * next is the flow's error instead.
 */
public class ValueSubject<T> {

    private final RequestFlow<T> flow = new RequestFlow<>();

    public RequestFlow<T> getFlow() {
        return flow;
    }

    @SuppressWarnings("unchecked")
    public void next(T value) {
        Object v = value;
        if (v instanceof RequestException) {
            flow.fail((RequestException) v);
        } else if (v instanceof Throwable) {
            flow.fail(new RequestException(String.valueOf(((Throwable) v).getMessage()), -1));
        } else {
            flow.emit(value);
        }
    }
}
