// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: splash card listener of the legacy splash ad (passed through only).
package com.bytedance.sdk.openadsdk;

public interface ISplashCardListener {
}
