// Stand-in for the Yd / Ruhai ad SDK (com.fl.saas): the material of a native ad, built from the request: a title, a text view as media view,
// the accepted image size; no images, icon or video.
package com.fl.saas.api.mixNative;

import android.content.Context;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NativeMaterial {
    static final int AD_TYPE_IMAGE = 1;

    private final Context context;
    private final String title;
    private final Size size;
    private View mediaView;

    public NativeMaterial(Context context, String title, int width, int height) {
        this.context = context;
        this.title = title;
        this.size = new Size(width, height);
    }

    public int getAdType() {
        return AD_TYPE_IMAGE;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getMainImageUrl() {
        return "";
    }

    public List<String> getImageUrlList() {
        return new ArrayList<>();
    }

    public String getCallToAction() {
        return "";
    }

    public Size getSize() {
        return size;
    }

    public View getAdMediaView() {
        if (mediaView == null) {
            TextView text = new TextView(context);
            text.setText(title);
            mediaView = text;
        }
        return mediaView;
    }
}
