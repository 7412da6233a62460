/*
 * Generic answer envelope that Gson fills through its public fields; msg is also filled from a
 * "message" key.
 */
package com.evveza.common.http.base;

import com.google.gson.annotations.SerializedName;

/**
 * Typed envelope {"code":0,"msg":"...","data":{...}}; read with a YYType of NewApiResponse&lt;T&gt;.
 */
public class NewApiResponse<T> {

    public int code;
    @SerializedName(value = "msg", alternate = {"message"})
    public String msg;
    /**
     * data becomes a T only when Gson is given the full parameterized type, such as one from
     * YYType.
     */
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
