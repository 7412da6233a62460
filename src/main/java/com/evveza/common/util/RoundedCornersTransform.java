/*
 * Glide bitmap transformation that draws the source, through a shader, into a same-size bitmap
 * from the pool. Drawing is limited to a path whose chosen corners are rounded by radiusDp times
 * the display density. The pixel radius and the four corner flags form a string key. That key
 * drives equals, hashCode and the disk-cache key, so transforms with equal settings count as the
 * same and different settings get separate cache entries.
 */
package com.evveza.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the chosen corners with a radius given in dp.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.evveza.common.util.RoundedCornersTransform";

    private final float radiusPx;
    private final boolean leftTop;
    private final boolean rightTop;
    private final boolean leftBottom;
    private final boolean rightBottom;

    public RoundedCornersTransform(Context context, float radiusDp, boolean leftTop, boolean rightTop,
                                   boolean leftBottom, boolean rightBottom) {
        // Converted once at construction; for example, 8 dp at density 2.0 gives 16 px.
        this.radiusPx = radiusDp * context.getResources().getDisplayMetrics().density;
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int w = source.getWidth();
        int h = source.getHeight();
        // The output keeps the source size; outWidth and outHeight are not used, so no scaling
        // happens here.
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        out.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints source pixels wherever the path covers; everything outside the rounded
        // corners stays transparent.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radiusPx;
        // addRoundRect takes x,y radius pairs clockwise from the top-left: top-left, top-right,
        // bottom-right, then bottom-left, which is why rightBottom comes before leftBottom.
        float[] radii = {
                leftTop ? r : 0, leftTop ? r : 0, rightTop ? r : 0, rightTop ? r : 0,
                rightBottom ? r : 0, rightBottom ? r : 0, leftBottom ? r : 0, leftBottom ? r : 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        new Canvas(out).drawPath(path, paint);
        return out;
    }

    private String key() {
        // For example, 16 px with only the top corners rounded gives ID +
        // "16.0truetruefalsefalse".
        return ID + radiusPx + leftTop + rightTop + leftBottom + rightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The cache key is the same string, so changing the radius or any corner flag changes it.
        messageDigest.update(key().getBytes(StandardCharsets.UTF_8));
    }
}
