package app.splash;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.wrapper.ZkViewSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A splash view built from a downloaded splash package: its files lie in resourcePath (the
 * package key's folder under the app's files, "/zkview/&lt;key&gt;/"); what it finds out while
 * preloading goes to loadListener under preloadKey. release() frees what the view holds.
 */
public class BaseSplashView extends FrameLayout {

    protected final Activity activity;
    protected final Context context;
    protected final int type;
    protected final int index;
    protected final Map extras;
    protected final HashMap<ZkViewSDK.KEY, Object> options;
    protected final String preloadKey;
    protected final String resourcePath;
    protected ZkViewSDK.Callback loadListener;

    public BaseSplashView(Activity activity, Context context, int type, String key, HashMap<ZkViewSDK.KEY, Object> options,
                          int index, Map extras, ZkViewSDK.Callback callback) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.type = type;
        this.index = index;
        this.extras = extras;
        this.options = options;
        this.preloadKey = key;
        this.loadListener = callback;
        this.resourcePath = new File(context.getFilesDir(), "zkview/" + key).getAbsolutePath() + "/";
    }

    public synchronized void release() {
        removeAllViews();
        loadListener = null;
    }
}
