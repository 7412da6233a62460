// Stand-in for the PTG ad SDK (com.torvalia.adsdk.lib): loads an ad image off the main thread and answers on the main looper. The stand-in
// fetches nothing from the network: only local images (file paths, file: and content: URIs)
// are decoded; any other url is answered with an error.
package com.torvalia.adsdk.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class DownloadImageTask {
    private final Context context;
    private final Callback callback;

    public DownloadImageTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void start(String url) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Bitmap bitmap = decode(url);
                main.post(() -> callback.onLoad(bitmap));
            } catch (Exception e) {
                main.post(() -> callback.onError(e));
            }
        }).start();
    }

    private Bitmap decode(String url) throws IOException {
        if (TextUtils.isEmpty(url)) throw new IOException("no image url");
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        Bitmap bitmap;
        if (scheme == null || "file".equals(scheme)) {
            bitmap = BitmapFactory.decodeFile(scheme == null ? url : uri.getPath());
        } else if ("content".equals(scheme) && context != null) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } else {
            throw new IOException("not a local image: " + url);
        }
        if (bitmap == null) throw new IOException("cannot decode " + url);
        return bitmap;
    }

    public interface Callback {
        void onLoad(Bitmap bitmap);

        void onError(Exception e);
    }
}
