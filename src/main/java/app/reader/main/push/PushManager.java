package app.reader.main.push;

import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.database.DefaultKV;

/**
 * The app's push switch: whether the user agreed to push (kept across starts) and whether push is
 * on in this process. Turning push on agrees to it; turning it off withdraws the agreement.
 */
public class PushManager {

    private static final String KEY_AGREED = "push_agreed";
    private static final PushManager INSTANCE = new PushManager();

    private boolean pushOn;
    /** Set while the user is sent to the system's notification settings from the switch. */
    private boolean fromSystemSettings;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean isPushAgreed() {
        return DefaultKV.getInstance(EvveZaApplication.getContext()).getValue(KEY_AGREED, Boolean.FALSE);
    }

    public boolean isPushOn() {
        return pushOn;
    }

    public void setFromSystemSettings(boolean fromSystemSettings) {
        this.fromSystemSettings = fromSystemSettings;
    }

    /** Turns push on and stores the agreement; done runs afterwards. */
    public void turnOnPush(Context context, Runnable done) {
        pushOn = true;
        DefaultKV.getInstance(context != null ? context : EvveZaApplication.getContext()).putValue(KEY_AGREED, Boolean.TRUE);
        if (done != null) {
            done.run();
        }
    }

    /** Turns push off and withdraws the agreement; done runs afterwards. */
    public void turnOffPush(Context context, Runnable done) {
        pushOn = false;
        DefaultKV.getInstance(context != null ? context : EvveZaApplication.getContext()).putValue(KEY_AGREED, Boolean.FALSE);
        if (done != null) {
            done.run();
        }
    }
}
