// Stand-in for the JD (JADYun) ad SDK (com.jd.ad.sdk): native ad interaction callbacks.
package com.jd.ad.sdk.nativead;

import android.view.View;

public interface JADNativeInteractionListener {
    void onExposure();

    void onClick(View view);

    void onClose(View view);
}
