// Stand-in for the GDT / Tencent Youlianghui ad SDK (com.qq.e): asked before an app download starts (the stand-in serves no app downloads).
package com.qq.e.comm.compliance;

public interface DownloadConfirmListener {
}
