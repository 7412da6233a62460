/*
 * Base class for ad render views that inflate a layout into this frame and then show one native
 * ad. The constructor inflates the layout from getLayoutId and then calls initViews. After that,
 * setNativeAd stores the ad and calls bindAdData, so subclasses find their views once and bind
 * data later. Subclasses add every view that should count as an ad click to the shared clickViews
 * list, which callers read through getClickList. getAppInfo turns the ad's ApiAppInfo into a
 * YYAdAppInfo for the app-detail rows.
 */
package com.evveza.thirdparty.api.response.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.ad.R;
import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import ad.nativead.NativeAd2;

public abstract class BaseApiRenderView extends FrameLayout {
    /**
     * Subclasses append to this list during bindAdData, and callers read it through getClickList.
     */
    public List<View> clickViews = new ArrayList<>();
    public NativeAd2 nativeAd;
    public BaseApiRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This runs inside the superclass constructor, before any subclass field initializers.
        // Subclass view fields must therefore have no initializers, or those initializers would
        // overwrite what initViews assigned.
        inflate(context, getLayoutId(), this);
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void bindAdData();

    public List<View> getClickList() {
        return clickViews;
    }

    public void setNativeAd(NativeAd2 ad) {
        // The field is set before bindAdData runs, because subclass bindAdData implementations
        // call methods on nativeAd directly.
        this.nativeAd = ad;
        bindAdData();
    }

    public YYAdAppInfo getAppInfo() {
        // Returns null when no ad is set or the ad has no app info. Subclasses treat null as "hide
        // the app-detail rows".
        if (nativeAd == null) {
            return null;
        }
        ApiAppInfo apiAppInfo = nativeAd.getAppInfo();
        if (apiAppInfo == null) {
            return null;
        }
        YYAdAppInfo appInfo = new YYAdAppInfo(apiAppInfo.cp, apiAppInfo.appName, apiAppInfo.authorName, apiAppInfo.versionName, apiAppInfo.packageName);
        appInfo.setPermissionsUrl(apiAppInfo.permissionsUrl);
        if (apiAppInfo.permissionsMap != null) {
            appInfo.setPermissionsMap(apiAppInfo.permissionsMap);
        }
        appInfo.setPrivacyAgreement(apiAppInfo.privacyAgreement);
        // An intro URL wins over intro text. Only the text branch sets the text flag: with an
        // empty URL and the text "abc", introduce becomes "abc" and the flag is true.
        if (!TextUtils.isEmpty(apiAppInfo.introduceUrl)) {
            appInfo.setIntroduce(apiAppInfo.introduceUrl);
        } else if (!TextUtils.isEmpty(apiAppInfo.introduceText)) {
            appInfo.setIntroduceTxt(true);
            appInfo.setIntroduce(apiAppInfo.introduceText);
        }
        appInfo.setApkSizeBytes(apiAppInfo.apkSize);
        return appInfo;
    }

    public int getDefaultIconRes () {
        return R.mipmap.yyad_icon_baidu;
    }

    // Prefixes the version with a label unless it already contains one
    public String formatVersion (String version) {
        if (!version.contains("版本")) {
            version = "版本: " + version;
        }
        return version;
    }

}
