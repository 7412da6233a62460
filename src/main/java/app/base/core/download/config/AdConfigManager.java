package app.base.core.download.config;

import android.content.Context;

import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.VipConfig;
import com.evveza.adreader.bean.block.BlockConfig;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import app.download.JsonParser;
import app.reader.common.util.config.AppConfigHolder;
import app.reader.main.module.floating.config.PersonalConf;

/**
 * Holds the app config the app server hands out at start: basic info (behaviour switches, teen
 * mode, offline download, 7-day sign-in ...), the block switches, the VIP entry switches, the
 * settings version and whether store headers are drawn as images; the store's and the personal
 * page's floating icons go to AppConfigHolder. Loaded by {@link #init(Context)}
 * from a background start-up task; until then every getter answers null/empty/false.
 */
public class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private volatile AppConfig config;
    private volatile String redDotLink = "";

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** Loads the app config from the server, blocking; call it off the main thread. */
    public void init(Context context) {
        HashMap<String, String> params = new HashMap<>();
        ApiResponse response = ApiEngine.postFormSync(ActionUrl.getUrl(context, ActionUrl.APP_CONFIG, params), params);
        if (response == null || response.getCode() != 0 || response.getData() == null) {
            return;
        }
        AppConfig loaded = JsonParser.fromJson(response.getData(), AppConfig.class);
        if (loaded != null) {
            config = loaded;
            // The same answer carries the pages' floating icons, held app-wide in AppConfigHolder.
            AppConfigHolder.getInstance().config = JsonParser.fromJson(response.getData(), AppConfigHolder.Config.class);
            AppConfigHolder.getInstance().personalPage = loaded.personalPage;
        }
    }

    public void setRedDotLink(String redDotLink) {
        this.redDotLink = redDotLink == null ? "" : redDotLink;
    }

    public String getRedDotLink() {
        return redDotLink;
    }

    public AppBasicInfo getAppBasicInfo() {
        AppConfig c = config;
        return c == null ? null : c.basicInfo;
    }

    public VipConfig getVipConfig() {
        AppConfig c = config;
        return c == null ? null : c.vipConfig;
    }

    public BlockConfig getBlockConfig() {
        AppConfig c = config;
        return c == null ? null : c.blockConfig;
    }

    public String getSettingVersion() {
        AppConfig c = config;
        return c == null || c.settingVersion == null ? "" : c.settingVersion;
    }

    public boolean isImageTitle() {
        AppConfig c = config;
        return c != null && c.imageTitle == 1;
    }

    public AppBasicInfo.Cash7SignInBean getCash7SignInBean() {
        AppBasicInfo info = getAppBasicInfo();
        return info == null ? null : info.cash7SignIn;
    }

    /** The server's config answer. */
    static class AppConfig {
        @SerializedName("basicInfo")
        AppBasicInfo basicInfo;
        @SerializedName("blockConfig")
        BlockConfig blockConfig;
        @SerializedName("vipConfig")
        VipConfig vipConfig;
        @SerializedName("settingVersion")
        String settingVersion;
        @SerializedName("imageTitle")
        int imageTitle;
        @SerializedName("personalPage")
        PersonalConf personalPage;
    }
}
