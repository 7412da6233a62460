package app.exchange;

import com.evveza.adreader.bean.app.ReadSettingInfo;

/**
 * Holds the reader's settings.
 */
public class ReadConfigManager {
    private static final ReadConfigManager INSTANCE = new ReadConfigManager();

    public final ReadSettingInfo readSettingInfo = new ReadSettingInfo();

    public static ReadConfigManager getInstance() {
        return INSTANCE;
    }

    public ReadSettingInfo getReadSettingInfo() {
        return readSettingInfo;
    }

    /** Same settings as getReadSettingInfo (the name the speech sheet uses). */
    public ReadSettingInfo getReadSetting() {
        return readSettingInfo;
    }

    public void save() {
        readSettingInfo.save();
    }
}
