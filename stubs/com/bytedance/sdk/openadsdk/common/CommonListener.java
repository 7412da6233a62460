// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: the error callback shared by the load listeners.
package com.bytedance.sdk.openadsdk.common;

public interface CommonListener {
    void onError(int code, String message);
}
