// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): a native ad's material built from the request: a title and one plain image made on the
// device (a data: URI, nothing is fetched); it is no app ad and carries no price.
package com.miui.zeus.mimo.sdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdData {
    static final int AD_TYPE_WEB = 1;
    static final int AD_STYLE_IMAGE = 1;

    private final String title;
    private final List<String> imageList;

    NativeAdData(String title) {
        this.title = title;
        this.imageList = Collections.singletonList(plainImage());
    }

    private static String plainImage() {
        Bitmap bitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "";
    }

    public String getButtonText() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getImageList() {
        return new ArrayList<>(imageList);
    }

    public String getVideoUrl() {
        return "";
    }

    public int getAdType() {
        return AD_TYPE_WEB;
    }

    public int getAdStyle() {
        return AD_STYLE_IMAGE;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public String getAppName() {
        return "";
    }

    public String getAppDeveloper() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getAppPermission() {
        return "";
    }

    public String getAppPrivacy() {
        return "";
    }

    public String getPackageName() {
        return "";
    }

    public String getAppIntroduction() {
        return "";
    }
}
