/*
 * Keeps one process-wide copy of the display metrics: init stores those of the given context's
 * resources, and getDisplayMetrics runs init with the application context when nothing was stored
 * yet.
 */
package app.reader.base.download.device;

import android.content.Context;
import android.util.DisplayMetrics;

import com.evveza.adreader.activity.EvveZaApplication;

/**
 * The phone's screen metrics, read at start-up (PhoneInfoStartUp) or on first use.
 */
public class PhoneInfoManager {

    private static final PhoneInfoManager INSTANCE = new PhoneInfoManager();

    private DisplayMetrics displayMetrics;

    public static PhoneInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * The context is ignored; both overloads return the same instance.
     */
    public static PhoneInfoManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    public DisplayMetrics getDisplayMetrics() {
        if (displayMetrics == null) {
            init(EvveZaApplication.getContext());
        }
        return displayMetrics;
    }
}
