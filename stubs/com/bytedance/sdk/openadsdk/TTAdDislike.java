// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: the "not interested" dialog of an ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
    }
}
