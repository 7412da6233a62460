// Stand-in for the Beizi ad SDK (com.beizi.fusion): a loaded native ad: title only (no image, icon or video); its view container holds the
// app's layout; registerViewForInteraction reports the show and turns taps on the given views
// into clicks. The request carries no price, so getECPM is 0.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAdResponse {
    static final int MATERIAL_IMAGE = 1;

    private final String title;
    private final NativeUnifiedAdListener listener;
    private final ViewGroup container;
    private boolean shown;

    NativeUnifiedAdResponse(Context context, String placementId, NativeUnifiedAdListener listener) {
        this.title = "Beizi ad " + placementId;
        this.listener = listener;
        this.container = new FrameLayout(context);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return "";
    }

    public String getActionText() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public int getMaterialType() {
        return MATERIAL_IMAGE;
    }

    public boolean isVideo() {
        return false;
    }

    public View getVideoView() {
        return null;
    }

    public ViewGroup getViewContainer() {
        return container;
    }

    public int getECPM() {
        return 0;
    }

    public void registerViewForInteraction(List<View> clickViews) {
        if (clickViews != null) for (View v : clickViews) if (v != null) v.setOnClickListener(clicked -> listener.onAdClick());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!shown) {
                shown = true;
                listener.onAdShown();
            }
        });
    }
}
