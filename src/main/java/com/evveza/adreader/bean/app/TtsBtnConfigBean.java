package com.evveza.adreader.bean.app;

import com.google.gson.annotations.SerializedName;

/**
 * Switches of the listen (TTS) button: 1 on, 0 off.
 */
public class TtsBtnConfigBean {

    @SerializedName("ttsBtn")
    public int ttsBtn;
    @SerializedName("ttsVipBtn")
    public int ttsVipBtn;

    public boolean ttsBtnOpen() {
        return ttsBtn == 1;
    }

    public boolean ttsVipBtnOpen() {
        return ttsVipBtn == 1;
    }
}
