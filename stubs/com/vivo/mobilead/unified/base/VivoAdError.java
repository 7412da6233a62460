// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): an error of the unified (splash, reward) ads.
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
