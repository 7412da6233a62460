// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api): the media view of a native ad: render() shows the ad's title (the stand-in's ads carry no
// image or video).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XNativeView extends FrameLayout {
    private NativeResponse nativeItem;
    private boolean videoMute;
    private boolean useDownloadFrame;

    public XNativeView(Context context) {
        super(context);
    }

    public XNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeItem(NativeResponse item) {
        nativeItem = item;
    }

    public void setVideoMute(boolean mute) {
        videoMute = mute;
    }

    public void setUseDownloadFrame(boolean use) {
        useDownloadFrame = use;
    }

    public void render() {
        removeAllViews();
        if (nativeItem == null) return;
        TextView text = new TextView(getContext());
        text.setText(nativeItem.getTitle());
        addView(text);
    }

    public void pause() {
    }
}
