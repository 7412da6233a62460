// Stand-in for the Tanx (Alimama) ad SDK (com.alimm.tanx): hands out request loaders; they serve requests once TanxSdk.init succeeded.
package com.alimm.tanx.core;

import android.content.Context;

import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.ad.loader.TanxRequestLoader;

public class TanxCoreSdk {
    private static final SdkManager MANAGER = new SdkManager();

    public static SdkManager getSDKManager() {
        return MANAGER;
    }

    public static class SdkManager {
        private boolean initialized;

        /** Stand-in plumbing: set by TanxSdk.init. */
        public void setInitialized(boolean initialized) {
            this.initialized = initialized;
        }

        public boolean isInitialized() {
            return initialized;
        }

        public ITanxRequestLoader createRequestLoader(Context context) {
            return new TanxRequestLoader(context);
        }
    }
}
