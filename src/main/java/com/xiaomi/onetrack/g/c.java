/*
 * Reports whether the network is connected and classifies the active connection into
 * OneTrack.NetType values. a() and a(Context) first check OneTrack.isRestrictGetNetworkInfo();
 * when it is set they use only n.c() and never query ConnectivityManager, so only connected or not
 * connected can be told apart. Otherwise the active NetworkInfo is read from ConnectivityManager,
 * and its type and mobile subtype are mapped to a NetType. Exceptions are caught and passed to p,
 * and the method then returns false or UNKNOWN instead of throwing.
 */
package com.xiaomi.onetrack.g;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.b.n;
import com.xiaomi.onetrack.util.p;

import mimo_1011.crypto.s;

/**
 * Network utils
 *
 */
public class c {
    /**
     * Used as the first argument of every p.a and p.b call in this class.
     */
    private static final String a = s.d(new byte[]{}, "");
    /**
     * Mobile network subtype 16, treated as 2G
     */
    private static final int b = 16;

    /**
     * Mobile network subtype 17, treated as 3G
     */
    private static final int c = 17;

    /**
     * Mobile network subtype 18, treated as 4G
     */
    private static final int d = 18;

    /**
     * Mobile network subtype 19, treated as 4G
     */
    private static final int e = 19;

    /**
     * Mobile network subtype 20, treated as 5G
     */
    private static final int f = 20;

    /**
     * Network is connected
     *
     */
    @SuppressLint("MissingPermission")
    public static boolean a() {
        if (OneTrack.isRestrictGetNetworkInfo()) {
            return n.c();
        } else {
            // b() does not check the restriction flag itself, so this method is the boolean check
            // that respects it.
            return b();
        }
    }

    /**
     * Uses ConnectivityManager to check whether the active network is connected or connecting
     *
     */
    public static boolean b() {
        boolean isActive = false;
        // When the context obtained here is null, false is returned without any query.
        Context context = com.xiaomi.onetrack.f.a_2.b();
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(s.d(new byte[]{}, ""));
                NetworkInfo activeInfo = cm.getActiveNetworkInfo(); //Permission#ACCESS_NETWORK_STATE is required
                p.a(a, s.d(new byte[]{}, ""));
                if (activeInfo != null) {
                    // isConnectedOrConnecting also counts a connection still being set up, whereas
                    // a(Context) requires isConnected.
                    isActive = activeInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                // A missing ACCESS_NETWORK_STATE permission (SecurityException) or a null manager
                // ends up here, and the result stays false.
                String msg = s.d(new byte[]{}, "") + e.getMessage();
                p.b(a, msg);
            }
        }
        return isActive;
    }

    /**
     * Get the network type.
     * When network info access is restricted, only CONNECTED or NOT_CONNECTED is returned.
     *
     */
    public static OneTrack.NetType a(Context context) {
        if (OneTrack.isRestrictGetNetworkInfo()) {
            if (n.c()) {
                return OneTrack.NetType.CONNECTED;
            }
            return OneTrack.NetType.NOT_CONNECTED;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(s.d(new byte[]{}, ""));
            NetworkInfo activeInfo = cm.getActiveNetworkInfo();
            p.a(a, s.d(new byte[]{}, ""));
            // A null or not-yet-connected network gives NOT_CONNECTED. A connected network of a
            // type other than Wi-Fi, mobile or Ethernet skips every branch and falls through to
            // UNKNOWN at the end.
            if (activeInfo != null && activeInfo.isConnected()) {
                if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return OneTrack.NetType.WIFI;
                } else if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Mobile subtypes are grouped by generation: for example 15 (HSPAP) gives
                    // MOBILE_3G and 13 (LTE) gives MOBILE_4G. The constants c (17), e (19) and f
                    // (20) map to 3G, 4G and 5G. Any subtype not listed, including 0, gives
                    // UNKNOWN.
                    switch (activeInfo.getSubtype()) {
                        //2G
                        case TelephonyManager.NETWORK_TYPE_GPRS:// = 1
                        case TelephonyManager.NETWORK_TYPE_EDGE:// = 2
                        case TelephonyManager.NETWORK_TYPE_CDMA://  = 4
                        case TelephonyManager.NETWORK_TYPE_1xRTT:// = 7
                        case TelephonyManager.NETWORK_TYPE_IDEN: // = 11
                        case TelephonyManager.NETWORK_TYPE_GSM://   = 16
                            return OneTrack.NetType.MOBILE_2G;
                        //3G
                        case TelephonyManager.NETWORK_TYPE_UMTS: // = 3
                        case TelephonyManager.NETWORK_TYPE_EVDO_0: // = 5
                        case TelephonyManager.NETWORK_TYPE_EVDO_A: // = 6
                        case TelephonyManager.NETWORK_TYPE_HSDPA: // = 8
                        case TelephonyManager.NETWORK_TYPE_HSUPA:// = 9
                        case TelephonyManager.NETWORK_TYPE_HSPA:// = 10
                        case TelephonyManager.NETWORK_TYPE_EVDO_B: // = 12
                        case TelephonyManager.NETWORK_TYPE_EHRPD:  // = 14
                        case TelephonyManager.NETWORK_TYPE_HSPAP:  // = 15
                        case c: // = 17
                            return OneTrack.NetType.MOBILE_3G;
                        //4G
                        case TelephonyManager.NETWORK_TYPE_LTE: // = 13
                        case e:  // = 19
                        case TelephonyManager.NETWORK_TYPE_IWLAN:// = 18
                            return OneTrack.NetType.MOBILE_4G;
                        case f:  // = 20
                            return OneTrack.NetType.MOBILE_5G;
                        default:
                            return OneTrack.NetType.UNKNOWN;
                    }
                } else if (activeInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    return OneTrack.NetType.ETHERNET;
                }
            } else {
                return OneTrack.NetType.NOT_CONNECTED;
            }
        } catch (Exception e) {
            // Exceptions, such as a SecurityException without the network-state permission, are
            // passed to p.b with the throwable and fall through to UNKNOWN.
            p.b(a, s.d(new byte[]{}, ""), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
