package com.evveza.common.http.base;

/**
 * Typed callback: onSuccess gets the parsed data of an answer with code 0, onFailure the code and
 * message of any other answer or of a transport failure.
 */
public interface NewApiListener<T> {

    void onSuccess(T data);

    void onFailure(int code, String msg);
}
