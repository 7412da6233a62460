/*
 * Stand-in for the billing service's pay helper: nothing is granted on the device (pay stays
 * unpaid); after a pay answer it only asks the app server again for what the user holds.
 */
package app.core.util.helper.pay;

import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.UserApi;

public final class PayHelper {

    private PayHelper() {
    }

    /** vip: the payment was for VIP (else for coins); re-reads that state from the server. */
    public static void applyPaySetting(Context context, boolean vip) {
        if (vip) {
            UserApi.instance().getUserVipInfo(context, 0, null);
        } else {
            UserApi.instance().getUserAccountInfo(context, null, 0);
        }
    }

    /** The pay flow is over: the account (coins, cash) is read again. */
    public static void onPayFinished() {
        UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), null, 0);
    }
}
