/*
 * Groups the callback interfaces for asynchronous requests. Each extends Callback2, and each takes
 * an extra Object argument alongside its payload.
 */
package app.net;

import anetwork.channel.aidl.ParcelableInputStream;

import java.util.List;
import java.util.Map;

public class Callbacks {
    public interface ResponseCodeCallback extends Callback2 {
        /**
         * Unlike the other callbacks, this one returns a boolean to its caller.
         */
        boolean onResponseCode(int httpCode, Map<String, List<String>> headers, Object ext);
    }

    public interface DataCallback extends Callback2 {
        void onData(ResultTypes.DataChunk chunk, Object ext);
    }

    public interface InputStreamCallback extends Callback2 {
        void onInputStreamGet(ParcelableInputStream parcelableInputStream, Object ext);
    }

    public interface FinishedCallback extends Callback2 {
        void onFinished(ResultTypes.ResultInfo result, Object ext);
    }
}
