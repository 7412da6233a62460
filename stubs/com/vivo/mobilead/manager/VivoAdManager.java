// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): init keeps the media id and answers on the main looper; loads check it.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    /** Error code of every load made before a successful init. */
    public static final int ERROR_NOT_INIT = 402111;
    /** Error code of a load without a position id. */
    public static final int ERROR_NO_POSITION = 402112;

    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private String mediaId;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String mediaId, VInitCallback callback) {
        boolean ok = application != null && !TextUtils.isEmpty(mediaId);
        this.mediaId = ok ? mediaId : null;
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) callback.suceess();
            else callback.failed(new VivoAdError(ERROR_NOT_INIT, "no application or media id"));
        });
    }

    /** Stand-in plumbing for the load classes: the error a load with this position id gets, or null. */
    public VivoAdError checkLoad(String positionId) {
        if (mediaId == null) return new VivoAdError(ERROR_NOT_INIT, "sdk not initialized");
        if (TextUtils.isEmpty(positionId)) return new VivoAdError(ERROR_NO_POSITION, "no position id");
        return null;
    }
}
