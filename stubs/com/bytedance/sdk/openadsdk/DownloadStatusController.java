// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: controls the download of an app-install ad.
package com.bytedance.sdk.openadsdk;

public interface DownloadStatusController {
}
