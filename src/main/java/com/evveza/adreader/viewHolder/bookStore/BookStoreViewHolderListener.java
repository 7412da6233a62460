package com.evveza.adreader.viewHolder.bookStore;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/** Listener of the book-store rows; the banner row also reports the image it shows. */
public interface BookStoreViewHolderListener extends BaseViewHolder.ViewHolderListener {
    void renderBannerCallback(String imageUrl);
}
