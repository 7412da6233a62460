/*
 * Offers three ways to run a RequestInfo2 with a bizId object: blocking for a NetworkResponse,
 * asynchronously through a Future with a Handler and Callback2, or as an open Connection.
 */
package app.net;

import android.os.Handler;

import anetwork.channel.aidl.Connection;

import java.util.concurrent.Future;

public interface NetworkService {
    /**
     * 同步请求
     */
    NetworkResponse syncRequest(RequestInfo2 request, Object bizId);

    /**
     * 异步请求
     */
    Future<NetworkResponse> asyncRequest(RequestInfo2 request, Object bizId, Handler handler, Callback2 cb);

    /**
     * 打开连接
     */
    Connection openConnection(RequestInfo2 request, Object bizId);

}
