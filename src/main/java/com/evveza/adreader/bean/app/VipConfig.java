package com.evveza.adreader.bean.app;

/**
 * The VIP entry switches from the app config: whether the open-VIP entry is shown in the
 * download dialog and in the reader's listen dialog (1 shown, 0 hidden).
 */
public class VipConfig {

    public int downloadVip;
    public int readVip;

    public boolean isNormalDownloadVip(Object userInfo) {
        return downloadVip == 1;
    }

    public boolean isNormalReadVip(String userId) {
        return readVip == 1;
    }
}
