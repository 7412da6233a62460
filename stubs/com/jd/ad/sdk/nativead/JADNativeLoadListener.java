// Stand-in for the JD (JADYun) ad SDK (com.jd.ad.sdk): native ad load callbacks.
package com.jd.ad.sdk.nativead;

public interface JADNativeLoadListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String msg);
}
