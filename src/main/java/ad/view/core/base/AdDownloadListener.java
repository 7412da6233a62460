package ad.view.core.base;

import ad.view.core.AdController;

/**
 * 广告下载状态监听器接口。
 * 用于回调广告下载和安装过程中的各阶段状态及错误处理。
 */
public interface AdDownloadListener {

    /** 开始下载 */
    void onStartDownload();

    /** 下载开始 */
    void onDownloadStart(AdController adController);

    /** 下载完成 */
    void onDownloadFinish(AdController adController);

    /** 安装开始 */
    void onInstallStart(AdController adController);

    /** 安装完成 */
    void onInstallFinish(AdController adController);

    /** 错误 */
    void onAdError(int code, String message);

    /** 下载提示框展示 */
    void onDownloadTipsDialogShow();

    /** 下载提示框取消 */
    void onDownloadTipsDialogDismiss();

}
