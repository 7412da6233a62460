/*
 * Blurs a bitmap for Glide in two stages. It first draws the image shrunk by the sampling factor,
 * then runs three rounds of horizontal and vertical running-sum box blurs over its pixel array and
 * writes the pixels back. The result keeps the reduced size. equals, hashCode and the disk-cache
 * key all depend on radius and sampling, so Glide's caches key on both settings.
 */
package com.evveza.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs the image: scales it down by sampling, then runs a box blur of
 * the given radius (three passes, close to a Gaussian).
 */
public class GlideBlurTransformation extends BitmapTransformation {

    private static final String ID = "com.evveza.common.glide.GlideBlurTransformation";

    private final int radius;
    private final int sampling;

    public GlideBlurTransformation(Context context, int radius, int sampling) {
        // Clamped to at least 1, so the blur window is at least 3 wide and sampling never divides
        // by zero.
        this.radius = Math.max(1, radius);
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For example, 400×300 at sampling 4 gives 100×75; the max keeps an image smaller than the
        // factor at 1×1.
        int w = Math.max(1, toTransform.getWidth() / sampling);
        int h = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap small = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        // Scaling the canvas draws the full source into the smaller bitmap, and the filter flag
        // smooths the reduction.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < 3; i++) {
            boxBlur(px, w, h, radius, true);
            boxBlur(px, w, h, radius, false);
        }
        small.setPixels(px, 0, w, 0, 0, w, h);
        return small;
    }

    /** One running-sum box blur along rows (horizontal) or columns. */
    private static void boxBlur(int[] px, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        // Each row or column is copied out first, so writing results back into px cannot disturb
        // sums that are still to be read.
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                line[i] = px[horizontal ? l * w + i : i * w + l];
            }
            long a = 0, rr = 0, g = 0, b = 0;
            int window = 2 * r + 1;
            // Seeds the sum for position 0 with indices clamped to the edge: with r = 2 the window
            // holds indices 0,0,0,1,2, so edge pixels count more than once.
            for (int i = -r; i <= r; i++) {
                int c = line[Math.min(len - 1, Math.max(0, i))];
                // Alpha uses >>> so its top bit is not sign-extended into a negative value.
                a += c >>> 24; rr += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                int out = (int) (a / window) << 24 | (int) (rr / window) << 16 | (int) (g / window) << 8 | (int) (b / window);
                // Slides the window one step by adding the pixel r+1 ahead and dropping the one r
                // behind, both clamped to the line, so each output costs the same whatever the
                // radius.
                int add = line[Math.min(len - 1, i + r + 1)];
                int del = line[Math.max(0, i - r)];
                a += (add >>> 24) - (del >>> 24);
                rr += ((add >> 16) & 0xff) - ((del >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((del >> 8) & 0xff);
                b += (add & 0xff) - (del & 0xff);
                px[horizontal ? l * w + i : i * w + l] = out;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBlurTransformation
                && ((GlideBlurTransformation) o).radius == radius
                && ((GlideBlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Glide's disk cache separates results by this key: the id text followed by the radius and
        // sampling digits.
        messageDigest.update((ID + radius + sampling).getBytes(StandardCharsets.UTF_8));
    }
}
