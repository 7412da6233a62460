// Stand-in for the JD (JADYun) ad SDK (com.jd.ad.sdk): loads native ads for a slot: loadAd answers on the main looper; the data list then holds
// one material titled after the slot. registerNativeView reports the exposure and turns taps on
// the click views into clicks.
package com.jd.ad.sdk.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

import java.util.ArrayList;
import java.util.List;

public class JADNative {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final JADSlot slot;
    private final JADExtra extra = new JADExtra();
    private final JADVideoReporter videoReporter = new JADVideoReporter();
    private final List<JADMaterialData> dataList = new ArrayList<>();
    private boolean destroyed;

    public JADNative(JADSlot slot) {
        this.slot = slot;
    }

    /**
     * Nothing is fetched in this stub: the only possible failures are the local init and slot-id
     * checks, while the real SDK requests ads from its server and can also fail on the network or
     * on an empty fill.
     */
    public void loadAd(JADNativeLoadListener listener) {
        int error = JADYunSdk.checkLoad(slot.getSlotID());
        main.post(() -> {
            if (error != 0) {
                listener.onLoadFailure(error, error == JADYunSdk.ERROR_NOT_INIT ? "sdk not initialized" : "no slot id");
                return;
            }
            dataList.clear();
            dataList.add(new JADMaterialData("JD ad " + slot.getSlotID()));
            listener.onLoadSuccess();
        });
    }

    public List<JADMaterialData> getDataList() {
        return dataList;
    }

    public JADExtra getJADExtra() {
        return extra;
    }

    public JADVideoReporter getJADVideoReporter() {
        return videoReporter;
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews,
                                   List<View> closeViews, JADNativeInteractionListener listener) {
        if (clickViews != null) for (View v : clickViews) if (v != null) v.setOnClickListener(clicked -> {
            if (!destroyed) listener.onClick(clicked);
        });
        if (closeViews != null) for (View v : closeViews) if (v != null) v.setOnClickListener(listener::onClose);
        main.post(() -> {
            if (!destroyed) listener.onExposure();
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
