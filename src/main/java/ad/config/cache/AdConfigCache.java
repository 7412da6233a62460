/*
 * Keeps each ad site's SiteConfig in memory and in an encrypted file per site. getConfig checks
 * the siteConfigs map first. On a miss it reads the site's file, decrypts it, parses the JSON with
 * Util.Gson and caches the result. saveConfig turns the config into encrypted JSON and writes it
 * on the IO dispatcher, and deleteConfigAsync removes the file the same way. loadDefaultConfig
 * preloads site 1 into the map, the same site whose map entry saveConfig replaces.
 */
package ad.config.cache;

import android.content.Context;
import android.text.TextUtils;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.encrypt.YYEncrypt;
import com.evveza.common.io.YYFileUtils;
import com.evveza.common.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.ads.config.SiteConfig;
import app.common.coroutine.task.AsyncRunner;

public class AdConfigCache {

    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach it.
     */
    private static final AdConfigCache instance = new AdConfigCache();

    public Map<Integer, SiteConfig> siteConfigs = new HashMap<>();

    private AdConfigCache() {
        super();
    }

    private String readConfig(Context context, int siteId) {
        File adFile = YYFileUtils.getFile(context, cachePath(siteId));
        // A null file means nothing is stored for the site, and callers treat it as "no config".
        if (adFile == null) {
            return null;
        }
        String referenceText = YYFileUtils.readFileContent(adFile);
        if (TextUtils.isEmpty(referenceText)) {
            return null;
        }
        // The result may still be empty or null, so callers check it with TextUtils.isEmpty before
        // parsing.
        return YYEncrypt.decryptAdConfig(context, referenceText);
    }

    private String cachePath(int siteId) {
        // A relative path built from the site id, for example site 5 gives
        // ".yyreader/cache/config/site_5.yy".
        return ".yyreader/cache/config/site_" + siteId + ".yy";
    }

    public static AdConfigCache getInstance() {
        return instance;
    }

    private void deleteConfig(Context context, int siteId) {
        YYFileUtils.deleteFile(context, cachePath(siteId));
    }

    private void writeConfig(Context context, SiteConfig config, int siteId) {
        String encryptData = YYEncrypt.encryptAdConfig(context, Util.Gson.toJson(config));
        // When encryption yields null, the method returns before deleting, so the file already
        // stored is left as it was.
        if (encryptData == null) {
            return;
        }
        // The old file is deleted before a new handle is taken, so the new encrypted text replaces
        // the old content.
        YYFileUtils.deleteFile(context, cachePath(siteId));
        File writeFile = YYFileUtils.getFile(context, cachePath(siteId));
        if (writeFile != null) {
            YYFileUtils.writeStrFile(writeFile, encryptData);
        }
    }

    public void deleteConfigAsync(Context context, int siteId) {
        AsyncRunner.execute(Dispatcher.IO, () -> deleteConfig(context, siteId));
    }

    public SiteConfig getConfig(Context context, int siteId) {
        // A cached entry is returned without touching the disk. A site whose file is missing or
        // unparsable is never put in the map, so each call reads the file again.
        if (siteConfigs.containsKey(siteId)) {
            return siteConfigs.get(siteId);
        }
        String configText = readConfig(context, siteId);
        SiteConfig siteAdConfig = null;
        if (!TextUtils.isEmpty(configText)) {
            siteAdConfig = Util.Gson.fromJson(configText, SiteConfig.class);
            if (siteAdConfig != null) {
                siteConfigs.put(siteId, siteAdConfig);
            }
        }
        return siteAdConfig;
    }

    public void loadDefaultConfig(Context context) {
        String configText = readConfig(context, 1);
        if (!TextUtils.isEmpty(configText)) {
            SiteConfig siteConfig = Util.Gson.fromJson(configText, SiteConfig.class);
            if (siteConfig != null) {
                siteConfigs.put(1, siteConfig);
            }
        }
    }

    public void saveConfig(Context context, int siteId, SiteConfig adContentList) {
        // Only site 1 is refreshed in memory. Other sites are written to disk only, so a map entry
        // already cached for them is not replaced.
        if (siteId == 1) {
            siteConfigs.put(siteId, adContentList);
        }
        AsyncRunner.execute(Dispatcher.IO, () -> writeConfig(context, adContentList, siteId));
    }
}
