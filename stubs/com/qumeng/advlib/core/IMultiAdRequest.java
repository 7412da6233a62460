// Stand-in for the Qumeng ad SDK (com.qumeng.advlib): runs an ad request.
package com.qumeng.advlib.core;

public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
