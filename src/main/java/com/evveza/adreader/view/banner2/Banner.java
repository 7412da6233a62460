package com.evveza.adreader.view.banner2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.view.banner.BannerLayoutManager;
import com.evveza.adreader.view.banner.BannerPager;

/**
 * The book store's feed carousel: a BannerPager whose setters chain and that takes any
 * RecyclerView adapter; it turns its pages by itself once started.
 */
public class Banner extends BannerPager {

    public Banner(@NonNull Context context) {
        this(context, null);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new BannerLayoutManager(context));
    }

    /** Milliseconds between two automatic page turns. */
    public Banner setDelayTime(int delayTime) {
        setDelayTime((long) delayTime);
        return this;
    }

    public Banner setLoopTime(long loopTime) {
        setDelayTime(loopTime);
        return this;
    }

    /** Turns the pages automatically from the page shown. */
    public void start() {
        startAutoPlay();
    }

    /** The adapter's items changed: shows them from the first page and turns on from there. */
    public void refresh() {
        refreshPages();
        startAutoPlay();
    }
}
