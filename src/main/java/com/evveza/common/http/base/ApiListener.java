package com.evveza.common.http.base;

/**
 * Callback of an app-API request: onResponse gets every answer the server gave (check
 * {@link ApiResponse#getCode()}), onFailure a transport or parse failure.
 */
public interface ApiListener {

    void onResponse(ApiResponse response);

    void onFailure(int code, String msg);
}
