/*
 * Actions an ad can ask for when it is clicked: checking whether a package is installed or can be
 * opened, and opening an app page, download page, web page, deep link or mini program. It also
 * reports app info with a destination link and an md5 string.
 */
package ad.nativead;

import android.app.Activity;
import android.content.Context;

import com.evveza.thirdparty.api.model.ApiAppInfo;

public interface AdActionHandler {
    boolean isInstalled(Context context, String packageName);

    void openAppPage(Activity context, String downloadUrl, String title);

    void openMiniProgram(Context context, String id, String path);

    void openDownloadPage(Activity context, String downloadUrl, String title);

    void openDeepLink(Activity context, String deepLinkUrl);

    void openWebPage(Activity context, String url, String title);

    boolean canOpenApp(Context context, String packageName);

    void reportAppInfo(String dstLink, String md5, ApiAppInfo appInfo);
}
