// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        HOME_OPEN_BONUS, CUSTOMIZE_SCENES
    }
}
