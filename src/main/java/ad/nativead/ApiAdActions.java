package ad.nativead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.evveza.adreader.service.download.apk.DownloadService;
import com.evveza.thirdparty.api.ui.activity.ApiWebActivity;

import com.evveza.thirdparty.api.model.ApiAppInfo;

/**
 * What an API ad's click does on the device: web and download pages open in ApiWebActivity, deep
 * links go to the app that takes them, and installed apps are asked of the package manager.
 */
public class ApiAdActions implements AdActionHandler {

    @Override
    public boolean isInstalled(Context context, String packageName) {
        return canOpenApp(context, packageName);
    }

    @Override
    public void openAppPage(Activity context, String downloadUrl, String title) {
        openWebPage(context, downloadUrl, title);
    }

    /** Mini programs open in WeChat, which is not on the device here. */
    @Override
    public void openMiniProgram(Context context, String id, String path) {
    }

    @Override
    public void openDownloadPage(Activity context, String downloadUrl, String title) {
        openWebPage(context, downloadUrl, title);
    }

    @Override
    public void openDeepLink(Activity context, String deepLinkUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openWebPage(Activity context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ApiWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public boolean canOpenApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A download ad's resolved link: the APK downloads with its notification, then asks to install. */
    @Override
    public void reportAppInfo(String dstLink, String md5, ApiAppInfo appInfo) {
        if (!TextUtils.isEmpty(dstLink)) {
            DownloadService.startDownload(app.ad.core.AppContext.getContext(), dstLink, appInfo == null ? "" : appInfo.appName);
        }
    }
}
