package com.evveza.ui.activity.wall.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alimm.tanx.core.ad.view.TanxAdView;
import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.evveza.ui.activity.wall.adapter.base.YYAdViewHolder;

import java.lang.ref.WeakReference;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.tanx.feed.TanxNativeAdView;
import app.popup.list.holder.ListItemBinder;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * A wall row in the small style: the ad's title, its description and, for a download ad, the
 * app's name and version; a close mark takes the row off the wall.
 */
public class SmallWallViewHolder extends YYAdViewHolder {

    public TextView titleView;
    public TextView descView;
    public TextView appView;
    public TextView closeView;

    public SmallWallViewHolder(@NonNull View itemView, WeakReference<Activity> activityRef, ListItemBinder adListener) {
        super(itemView, activityRef, adListener);
    }

    /** The column the row's views go in: the root, or the one a network's container root holds. */
    public ViewGroup column() {
        return rootView instanceof LinearLayout ? (ViewGroup) rootView : (ViewGroup) ((ViewGroup) rootView).getChildAt(0);
    }

    @Override
    public void initViews() {
        ViewGroup root = column();
        titleView = new TextView(root.getContext());
        descView = new TextView(root.getContext());
        appView = new TextView(root.getContext());
        closeView = new TextView(root.getContext());
        closeView.setText("×");
        // The row's present place: earlier closes move it up from where it was bound.
        closeView.setOnClickListener(v -> adListener.onBindItem(this, nativeAd, getAdapterPosition()));
        root.addView(closeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleView);
        root.addView(descView);
        root.addView(appView);
        clickViews.add(titleView);
        clickViews.add(descView);
        downloadViews.add(appView);
    }

    @Override
    public void bindAd(NativeAdResponse ad, int position) {
        super.bindAd(ad, position);
        if (!(ad instanceof NativeAd2)) {
            return;
        }
        NativeAd2 feed = (NativeAd2) ad;
        titleView.setText(feed.getTitle());
        descView.setText(feed.getDesc());
        YYAdAppInfo app = feed.getAppInfo();
        appView.setText(app == null || app.versionName == null ? "" : app.appName + " " + formatVersion(app.versionName));
        feed.bindContext(rootView.getContext());
        feed.bindInteraction(rootView, null, appView, clickViews, otherViews, downloadViews, adListener);
        // The row's view appears: an SDK that registers the click views only then (Beizi) does so.
        feed.attachView(rootView);
        // A Tanx ad is bound on the SDK's container, the row's root, where the SDK takes the show and the clicks.
        if (feed instanceof TanxNativeAdView) ((TanxNativeAdView) feed).bindAdView((TanxAdView) rootView);
    }
}
