/*
 * Wraps Glide calls that return quietly on a null view or context or an empty url. The radius
 * forms pass their request through rounded, which turns dp into pixels and chooses between a plain
 * centre crop and a crop with rounded corners.
 */
package app.reader.core.util.image;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.graphics.drawable.Drawable;

/**
 * Loads images into views with Glide. The int of the three-argument forms is the corner
 * radius in dp (0 for square corners).
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView view) {
        if (context == null || view == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Glide.with(context) ties the request to that context's lifecycle; the view forms tie it
        // to the view.
        Glide.with(context).load(url).into(view);
    }

    /** Loads a drawable resource (also animated ones such as the loading GIF). */
    public static void load(Context context, int resId, ImageView view) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(resId).into(view);
    }

    public static void load(ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(view).load(url).into(view);
    }

    public static void load(ImageView view, String url, int radiusDp) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        rounded(Glide.with(view).load(url), radiusDp).into(view);
    }

    public static void load(ImageView view, int resId, int radiusDp) {
        if (view == null) {
            return;
        }
        rounded(Glide.with(view).load(resId), radiusDp).into(view);
    }

    private static RequestBuilder<Drawable> rounded(RequestBuilder<Drawable> builder, int radiusDp) {
        // Uses the system display density: 4 dp at density 2.75 gives Math.round(11.0) = 11 px.
        int px = Math.round(radiusDp * Resources.getSystem().getDisplayMetrics().density);
        // A radius of zero or less rounds to no pixels, so only the centre crop is applied.
        if (px <= 0) {
            return builder.centerCrop();
        }
        // The crop runs before the corners, so the corners are cut from the image as cropped to
        // the view.
        return builder.transform(new CenterCrop(), new RoundedCorners(px));
    }
}
