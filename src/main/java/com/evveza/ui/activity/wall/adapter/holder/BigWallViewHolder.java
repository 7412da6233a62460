package com.evveza.ui.activity.wall.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import app.popup.list.holder.ListItemBinder;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * A wall row in the large style (every fifth row): the small row's texts under the ad's own
 * media view, which video ads (material type 2) supply.
 */
public class BigWallViewHolder extends SmallWallViewHolder {

    public FrameLayout mediaContainer;

    public BigWallViewHolder(@NonNull View itemView, WeakReference<Activity> activityRef, ListItemBinder adListener) {
        super(itemView, activityRef, adListener);
    }

    @Override
    public void initViews() {
        ViewGroup root = column();
        mediaContainer = new FrameLayout(root.getContext());
        root.addView(mediaContainer);
        super.initViews();
        otherViews.add(mediaContainer);
    }

    @Override
    public void bindAd(NativeAdResponse ad, int position) {
        mediaContainer.removeAllViews();
        super.bindAd(ad, position);
        attachAdView(mediaContainer);
    }
}
