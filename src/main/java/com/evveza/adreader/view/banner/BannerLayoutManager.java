package com.evveza.adreader.view.banner;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays a BannerPager's pages out in one horizontal row, one page per screen width.
 */
public class BannerLayoutManager extends LinearLayoutManager {

    public BannerLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
