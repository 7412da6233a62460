// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: privacy switches the app hands to the SDK.
package com.bytedance.sdk.openadsdk;

public interface TTCustomController {
    boolean isCanUseLocation();

    boolean alist();

    boolean isCanUsePhoneState();

    String getDevImei();

    String getMacAddress();
}
