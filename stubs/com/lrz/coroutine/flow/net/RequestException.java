// Stand-in for the LRZ coroutine library: the error a request flow fails with, carrying a message
// and the server's (or the caller's own) error code.
package com.lrz.coroutine.flow.net;

public class RequestException extends RuntimeException {

    private final int code;

    public RequestException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
