// Stand-in for the GDT / Tencent Youlianghui ad SDK (com.qq.e): the answer to a self-rendered ad load.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}
