/*
 * Collects a corner radius and a fill color and turns them into a rectangular GradientDrawable.
 * Unset values stay 0, which gives square corners and a fully transparent fill.
 */
package com.evveza.common.util;

import android.graphics.drawable.GradientDrawable;

/**
 * Builds a GradientDrawable step by step.
 */
public class GradientDrawableBuilder {

    private float cornerRadius;
    private int solidColor;

    public static GradientDrawableBuilder newBuilder() {
        return new GradientDrawableBuilder();
    }

    /** Corner radius in pixels. */
    public GradientDrawableBuilder cornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    public GradientDrawableBuilder solidColor(int color) {
        this.solidColor = color;
        return this;
    }

    /**
     * Each call makes a new drawable, so one builder can produce several drawables that do not
     * share state.
     */
    public GradientDrawable build() {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setCornerRadius(cornerRadius);
        d.setColor(solidColor);
        return d;
    }
}
