package com.evveza.common.glide;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide, skipping finished activities and empty urls.
 */
public class YYImageUtil {

    private static boolean usable(Context context, ImageView view) {
        if (context == null || view == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            return !a.isFinishing() && !a.isDestroyed();
        }
        return true;
    }

    public static void loadImage(Context context, String url, ImageView view) {
        if (!usable(context, view) || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).into(view);
    }

    /** Loads url, showing placeholder while loading and when it fails or is empty. */
    public static void loadImage(Context context, String url, ImageView view, int placeholder) {
        if (!usable(context, view)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /** Plays a GIF from resources, placeholder while loading or on failure. */
    public static void loadResGifImage(Context context, int resId, ImageView view, int placeholder) {
        if (!usable(context, view)) {
            return;
        }
        Glide.with(context).asGif().load(resId).placeholder(placeholder).error(placeholder).into(view);
    }
}
