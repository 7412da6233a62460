package com.evveza.common.http.base;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of an app-API answer: {"code":0,"msg":"...","data":...}. data is kept as Gson read it
 * (map, list, number, string or boolean) so each caller parses it into its own bean.
 */
public class ApiResponse {

    private int code;
    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;
    private Object data;

    public ApiResponse() {
    }

    public ApiResponse(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
