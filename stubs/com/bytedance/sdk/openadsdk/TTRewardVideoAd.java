// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: a rewarded video ad.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface TTRewardVideoAd extends TTClientBidding {
    Map<String, Object> getMediaExtraInfo();
}
