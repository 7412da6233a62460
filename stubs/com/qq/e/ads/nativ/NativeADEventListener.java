// Stand-in for the GDT / Tencent Youlianghui ad SDK (com.qq.e): the events of a self-rendered ad once bound to its view.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
