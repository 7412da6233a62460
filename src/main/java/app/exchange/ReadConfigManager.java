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

    /** The reader's coin-exchange offers (listening time, voice page turning); none are set by default. */
    public final com.evveza.adreader.bean.read.CoinExcChangeBean coinExcChange = new com.evveza.adreader.bean.read.CoinExcChangeBean();

    public com.evveza.adreader.bean.read.CoinExcChangeBean getCoinExcChange() {
        return coinExcChange;
    }

    /** The coin-exchange offers, as getCoinExcChange (the name the voice paging dialog uses). */
    public com.evveza.adreader.bean.read.CoinExcChangeBean getConfig() {
        return coinExcChange;
    }

    public boolean hasExchangeVolPaging() {
        return coinExcChange.getExchangeVolPaging() != null;
    }

    public boolean hasExchangeListenBk() {
        return coinExcChange.getExchangeListenBk() != null && !coinExcChange.getExchangeListenBk().getLevelList().isEmpty();
    }
}
