package com.evveza.adreader.viewHolder.bookShelf;

import ads.view.ViewHandler;
import app.reader.core.ui.contract.shelf.model.ShelfBookBean;

/**
 * One row of the shelf list: a section header (renderType 10), a book (12), the shelf's fill ad
 * (13) or the trailing item closing a section (14).
 */
public class BookShelfRenderObject {
    public int renderType;
    public int rankId;
    public int sectionId;
    public String sectionTitle;
    public String sectionHeaderUrl;
    public String sectionJumpTitle;
    public String sectionJumpUrl;
    /** the book's number in its section, from 1 */
    public int bookIndex;
    public ShelfBookBean bookBean;
    /** the fill ad's view, on an ad row */
    public ViewHandler adView;
}
