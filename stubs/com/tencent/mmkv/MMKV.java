/*
 * Stand-in for MMKV (com.tencent:mmkv). The served package needs its native library, which is
 * built for Android devices and cannot load on the JVM that Robolectric runs on. The app's
 * key-value data lives in SharedPreferences (com.evveza.common); this only prepares MMKV's folder.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    /** Prepares the storage folder and returns its path. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
