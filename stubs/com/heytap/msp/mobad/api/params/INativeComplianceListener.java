// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): callbacks of the privacy/permission/app-info texts of an app ad.
package com.heytap.msp.mobad.api.params;

import android.view.View;

public interface INativeComplianceListener {
    void onClick(View view);

    void onClose();
}
