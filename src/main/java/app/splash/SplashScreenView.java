/*
 * Extends the base splash view with an optional full-screen background decoded from bj.jpg and a
 * skip time reported to the load listener during construction. resourcePath is used as a plain
 * prefix for the marker and image files, so it must end with a separator. The background is
 * skipped when a no_first_draw file exists, and release recycles its bitmap after the base class
 * releases.
 */
package app.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wrapper.ZkViewSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SplashScreenView extends BaseSplashView {
    private Bitmap backgroundBitmap;



    public SplashScreenView(Activity activity, Context context, int type, String key, HashMap<ZkViewSDK.KEY, Object> options, int index, Map extras, ZkViewSDK.Callback callback) {
        super(activity, context, type, key, options, index, extras, callback);
        if (!new File(resourcePath + "no_first_draw").exists()) {
            showBackground();
        }
        preloadAd();
    }

    private void preloadAd() {
        int skipTime;
        // Without a load listener no skip time is computed or reported.
        if (this.loadListener == null) {
            return;
        }
        HashMap info = new HashMap();
        HashMap<ZkViewSDK.KEY, Object> options = this.options;
        // skip time is passed on in milliseconds
        if (options != null && (options.get(ZkViewSDK.KEY.KEY_SKIP_TIME) instanceof Integer)) {
            // A KEY_SKIP_TIME of 5 gives 5000; non-Integer values fall back to 6000 when an
            // isVideo file exists and 4000 otherwise.
            skipTime = ((Integer) this.options.get(ZkViewSDK.KEY.KEY_SKIP_TIME)).intValue() * 1000;
        } else {
            skipTime = new File(resourcePath + "isVideo").exists() ? 6000 : 4000;
        }
        info.put(ZkViewSDK.Keys.SKIP_TIME, Integer.valueOf(skipTime));
        this.loadListener.preLoadInfo(this.preloadKey, info);
    }

    private void showBackground() {
        try {
            ImageView imageView = new ImageView(this.context);
            // decodeFile returns null for a missing or unreadable file, which still adds an empty
            // image view.
            Bitmap bitmap = BitmapFactory.decodeFile(resourcePath + "bj.jpg");
            this.backgroundBitmap = bitmap;
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        } catch (Throwable ignored) {
        }
    }

    @Override
    public synchronized void release() {
        super.release();
        try {
            // The null and recycled checks make a second release do nothing here.
            if (this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
                this.backgroundBitmap.recycle();
                this.backgroundBitmap = null;
            }
        } catch (Throwable ignored) {
        }
    }
}
