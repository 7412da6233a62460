// Stand-in for the Domob ad SDK (com.domob.sdk): native (feed) load callbacks.
package com.domob.sdk.platform.interfaces.nativead;

import java.util.List;

public interface DMNativeAdListener {
    void onLoadSuccess(List<DMNativeAd> ads);

    void onLoadFail(int code, String msg);
}
