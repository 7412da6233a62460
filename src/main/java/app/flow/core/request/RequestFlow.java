package app.flow.core.request;

import android.os.Handler;
import android.os.Looper;

import com.lrz.coroutine.flow.net.RequestException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import app.flow.core.request.http.ErrorListener;

/**
 * A value that arrives later: a request's answer or a value pushed by a ValueSubject. Callers
 * chain map / subscribe / error; the request starts on execute() (or POST()), and the value or
 * the error reaches the callbacks on the main thread, also when they are added after it arrived.
 * A callback or map that throws a RequestException turns the flow into that error.
 */
public class RequestFlow<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Starts the source once; null for a flow fed from outside (ValueSubject, map). */
    private Runnable starter;
    private RequestFlow<?> upstream;
    private boolean started;
    /** HTTP method asked for: 1 POST (the app's server takes form posts either way). */
    private int method;

    private boolean done;
    private T value;
    private RequestException failure;
    private final List<Consumer<? super T>> subscribers = new ArrayList<>();
    private final List<ErrorListener> errorListeners = new ArrayList<>();

    public RequestFlow() {
    }

    public RequestFlow(Runnable starter) {
        this.starter = starter;
    }

    public int getMethod() {
        return upstream != null ? upstream.getMethod() : method;
    }

    public RequestFlow<T> method(int method) {
        if (upstream != null) {
            upstream.method(method);
        }
        this.method = method;
        return this;
    }

    public RequestFlow<T> execute() {
        if (upstream != null) {
            upstream.execute();
            return this;
        }
        synchronized (this) {
            if (started || starter == null) {
                return this;
            }
            started = true;
        }
        starter.run();
        return this;
    }

    public RequestFlow<T> POST() {
        return method(1).execute();
    }

    public RequestFlow<T> subscribe(Consumer<? super T> consumer) {
        boolean now;
        synchronized (this) {
            subscribers.add(consumer);
            now = done && failure == null;
        }
        if (now) {
            MAIN.post(() -> deliver(consumer));
        }
        return this;
    }

    public RequestFlow<T> error(ErrorListener listener) {
        boolean now;
        synchronized (this) {
            errorListeners.add(listener);
            now = done && failure != null;
        }
        if (now) {
            MAIN.post(() -> listener.onError(failure));
        }
        return this;
    }

    /** A flow of fn's answer to this flow's value; an error passes through unchanged. */
    public <R> RequestFlow<R> map(Function<? super T, ? extends R> fn) {
        RequestFlow<R> next = new RequestFlow<>();
        next.upstream = this;
        subscribe(v -> {
            R r;
            try {
                r = fn.apply(v);
            } catch (RequestException e) {
                next.fail(e);
                return;
            }
            next.emit(r);
        });
        error(next::fail);
        return next;
    }

    /** Sets the value and calls the subscribers (on the main thread). */
    public void emit(T v) {
        List<Consumer<? super T>> list;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            value = v;
            list = new ArrayList<>(subscribers);
        }
        MAIN.post(() -> {
            for (Consumer<? super T> c : list) {
                deliver(c);
            }
        });
    }

    /** Sets the error and calls the error listeners (on the main thread). */
    public void fail(RequestException e) {
        List<ErrorListener> list;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            failure = e;
            list = new ArrayList<>(errorListeners);
        }
        MAIN.post(() -> {
            for (ErrorListener l : list) {
                l.onError(e);
            }
        });
    }

    private void deliver(Consumer<? super T> c) {
        try {
            c.accept(value);
        } catch (RequestException e) {
            synchronized (this) {
                failure = e;
            }
            for (ErrorListener l : new ArrayList<>(errorListeners)) {
                l.onError(e);
            }
        }
    }
}
