// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api): the init configuration; init() keeps the app sid, and loads made before it fail.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class BDAdConfig {
    static String initializedAppsid;

    private String appsid;
    private String wxAppid;
    private Context context;

    public void init() {
        initializedAppsid = context != null && !TextUtils.isEmpty(appsid) ? appsid : null;
    }

    public static class Builder {
        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppsid(String appsid) {
            config.appsid = appsid;
            return this;
        }

        public Builder setWXAppid(String wxAppid) {
            config.wxAppid = wxAppid;
            return this;
        }

        public BDAdConfig build(Context context) {
            config.context = context;
            return config;
        }
    }
}
