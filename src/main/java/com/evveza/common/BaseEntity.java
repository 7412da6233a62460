/*
 * Holds a server answer's code, message and typed data behind plain getters and setters; nothing
 * here checks or interprets the code, and data stays null until set.
 */
package com.evveza.common;

/**
 * A server answer: code, message and the data it carries.
 */
public class BaseEntity<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
