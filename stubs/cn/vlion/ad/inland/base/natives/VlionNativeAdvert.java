// Stand-in for the Vlion (Ruishi) ad SDK (cn.vlion.ad.inland): a loaded native ad: its media view is a text view with the title; registerNativeView
// reports the exposure and turns taps on the click views into clicks; win notices are recorded.
package cn.vlion.ad.inland.base.natives;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.vlion.ad.inland.base.adapter.VlionBidderSource;

public class VlionNativeAdvert {
    private final Context context;
    private final VlionNativeAdData data;
    private View mediaView;
    private boolean destroyed;

    Integer winPrice;
    VlionBidderSource winSource;

    public VlionNativeAdvert(Context context, VlionNativeAdData data) {
        this.context = context;
        this.data = data;
    }

    public VlionNativeAdData getVlionNativeAdData() {
        return data;
    }

    public View getNativeMediaAdView() {
        if (mediaView == null) {
            TextView text = new TextView(context);
            text.setText(data.getTitle());
            mediaView = text;
        }
        return mediaView;
    }

    public void registerNativeView(Activity activity, ViewGroup adView, List<View> clickViews,
                                   List<View> creativeViews, View closeView, VlionNativeADEventListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) v.setOnClickListener(clicked -> listener.onClick());
            }
        }
        if (closeView != null) closeView.setOnClickListener(clicked -> listener.onClose());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) listener.onExposure();
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public void notifyWinPrice(int price, VlionBidderSource source) {
        winPrice = price;
        winSource = source;
    }
}
