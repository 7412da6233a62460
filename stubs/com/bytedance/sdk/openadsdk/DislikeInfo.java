// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: the dislike reasons of an ad.
package com.bytedance.sdk.openadsdk;

public class DislikeInfo {
}
