/*
 * Holds the hot-start splash scene's state: whether it has run, a separately set enabled flag, and
 * the integer hot-start request switch, which counts as on only when it equals 1.
 */
package com.evveza.scene.splash.hot;

import com.evveza.scene.base.AdVirtualScene;

import app.ad.manager.AdManager;

public class YYAdHotSplash extends AdVirtualScene {
    public boolean executed;
    public boolean switchEnabled;

    public int hotStartSwitch;

    public YYAdHotSplash() {
        super(5);
    }

    public boolean isHotStartSwitchOn() {
        return hotStartSwitch == 1;
    }

    public boolean isExecuted() {
        return executed;
    }

    public boolean isSwitchEnabled() {
        return switchEnabled;
    }

    public void setExecuted(boolean executed) {
        this.executed = executed;
    }

    public void setHotStartSwitch(int switchEnabled) {
        if(AdManager.getInstance().getConfigManager().isLogEnabled()){
            String s= "热启选择配置 hotStartReqSwitch: "+switchEnabled;
        }
        // Stores the raw value as given; for example 1 makes isHotStartSwitchOn true, while 0 or 2
        // leave it false.
        this.hotStartSwitch = switchEnabled;
    }

    public void setSwitchEnabled(boolean switchEnabled) {
        this.switchEnabled = switchEnabled;
    }
}
