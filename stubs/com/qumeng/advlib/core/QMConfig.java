// Stand-in for the Qumeng ad SDK (com.qumeng.advlib): the init configuration.
package com.qumeng.advlib.core;

import android.content.Context;

public class QMConfig {
    /**
     * Never read here; the SDK consults it before using device data.
     */
    private QMCustomControl customControl;
    private Context context;

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final QMConfig config = new QMConfig();

        public Builder customControl(QMCustomControl control) {
            config.customControl = control;
            return this;
        }

        public QMConfig build(Context context) {
            config.context = context;
            return config;
        }
    }
}
