// Stand-in for the Alipay account binding (Alipay's auth SDK): no Alipay service is reached here.
// isAlipayInstalled asks the package manager for the Alipay app; bindAccount and authorize answer
// that binding is not available.
package app.ad.reader.common.auth;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AlipayAuth {

    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private static final AlipayAuth INSTANCE = new AlipayAuth();

    public interface BindCallback {
        void onResult(boolean success, String authCode, String msg);
    }

    private AlipayAuth() {
    }

    public static AlipayAuth getInstance() {
        return INSTANCE;
    }

    public static boolean isAlipayInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Without the Alipay SDK no auth code can be obtained: the callback hears a failure.
     */
    public void bindAccount(BindCallback callback) {
        if (callback != null) {
            callback.onResult(false, "", "支付宝授权不可用");
        }
    }

    /**
     * Would hand the auth info to the Alipay app; without the Alipay SDK the callback hears a
     * failure.
     */
    public void authorize(android.app.Activity activity, String authInfo, BindCallback callback) {
        if (callback != null) {
            callback.onResult(false, "", "支付宝授权不可用");
        }
    }
}
