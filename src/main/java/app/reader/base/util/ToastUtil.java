package app.reader.base.util;

import android.content.Context;

import com.evveza.common.toast.YYToast;

/**
 * Toast helper of the reader base: shows msg for duration through the app's YYToast.
 */
public class ToastUtil {

    public static void showToast(Context context, CharSequence msg, int duration) {
        YYToast.showToast(context, msg, duration, 0);
    }
}
