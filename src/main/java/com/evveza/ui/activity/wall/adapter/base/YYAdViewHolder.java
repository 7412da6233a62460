/*
 * Base for the wall's ad row holders: the constructor creates three empty view lists and stores
 * the root view, activity reference and listener, then calls the subclass's initViews. bindAd
 * records the current ad and row, and attachAdView then places that ad's own view into a
 * container.
 */
package com.evveza.ui.activity.wall.adapter.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.popup.list.holder.ListItemBinder;

public abstract class YYAdViewHolder extends RecyclerView.ViewHolder {

    public NativeAdResponse nativeAd;

    public List<View> clickViews;

    public List<View> downloadViews;

    public List<View> otherViews;

    public WeakReference<Activity> activityRef;

    public ListItemBinder adListener;

    public int position;

    public View rootView;

    public YYAdViewHolder(@NonNull View itemView, WeakReference<Activity> activityRef, ListItemBinder adListener) {
        super(itemView);
        this.clickViews = new ArrayList<>();
        this.downloadViews = new ArrayList<>();
        this.otherViews = new ArrayList<>();
        this.rootView = itemView;
        this.activityRef = activityRef;
        this.adListener = adListener;
        // Runs before the subclass's own field initializers and constructor body, so initViews can
        // rely only on what this constructor has set.
        initViews();
    }

    public abstract void initViews();

    public void attachAdView(ViewGroup container){
        if (container == null) {
            return;
        }
        // Needs bindAd first, since it reads nativeAd; it changes nothing unless the container
        // exists, the material type is 2, the activity is alive, the ad is a NativeAd2 and it
        // returns a view.
        if (nativeAd.getAdInfo().getMaterialType() != 2) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (nativeAd instanceof NativeAd2){
            View adView = ((NativeAd2) nativeAd).getView(activity);
            if (adView == null) {
                return;
            }
            try {
                // A View can have only one parent and addView throws if it already has one, so it
                // is detached from its old container first.
                ViewGroup contentLayout = (ViewGroup) adView.getParent();
                if (contentLayout != null) {
                    contentLayout.removeView(adView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            container.addView(adView);
        }
    }


    public <V extends View> V findView(int id) {
        return rootView.findViewById(id);
    }

    public void bindAd(NativeAdResponse ad, int position) {
        this.nativeAd = ad;
        this.position = position;
    }

    //为版本号补上“版本”前缀
    public String formatVersion(String version){
        // Adding the prefix only when it is absent means calling this twice leaves the text
        // unchanged; a null version throws.
        if (!version.contains("版本")){
            return "版本: " + version;
        }
        return version;
    }
}
