package app.ad.oppo.nativead;

import android.content.Context;
import android.view.View;

import java.util.List;

import app.ad.sdk.core.model.nativead.NativeAd2;

/**
 * A NativeAd2 that can take a render's privacy, permission and app-info views for compliance
 * binding.
 */
public interface NativeComplianceBinder extends NativeAd2 {
    void bindComplianceViews(Context context, List<View> privacyViews, List<View> permissionViews, List<View> appInfoViews);

    /** The ad's data as the compliance check reads it (whether it is a download). */
    default ad.view.core.AdInfo getNativeData() {
        return getAdInfo();
    }

    default ad.view.core.AdInfo getDownloadInfo() {
        return getNativeData();
    }
}
