// Stand-in for the PTG ad SDK (com.torvalia.adsdk.lib): context helpers.
package com.torvalia.adsdk.lib.utils;

import android.app.Application;
import android.content.Context;
import android.view.View;

public class ContextUtils {
    public static Application getApplication(View view) {
        Context app = view.getContext().getApplicationContext();
        return app instanceof Application ? (Application) app : null;
    }
}
