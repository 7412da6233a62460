package com.evveza.adreader.viewHolder.bookStore;

import java.util.HashMap;
import java.util.List;

/**
 * One row of the book store list: its view type, the items it shows (map.get(mapKey)) and the
 * traces its clicks report.
 */
public class BookStoreRenderObject {

    /** view type of the row */
    public int type;
    public int id;
    /** key of this row's item list in map */
    public int mapKey;
    public HashMap<Integer, List> map = new HashMap<>();
    /** 0 grey, 1 pink, 2 yellow, 3 blue text */
    public int color;
    /** suffix shown after a reader count, e.g. "人在读" */
    public String unit = "";
    /** index of the row in its page */
    public int position;
    public int feedBlockId;
    public int feedModuleId;
    /** the rank tab last clicked in a rank header */
    public int mRankId;
    public boolean isRanking;
    public boolean isRankBannerList;
    /** set when the row's data changed, so a banner goes back to its first page */
    public boolean resetSelectItem;
    /** trace of the page the row is in */
    public String preTrace = "";
    public String sectionTrace = "";
    public String bookAttr = "";
    private final HashMap<Integer, String> bookTraces = new HashMap<>();

    public void addBookTrace(int id, String trace) {
        bookTraces.put(id, trace);
    }

    /** Trace of the books in this row: the one added for mapKey, else the section's. */
    public String getBookTrace() {
        String t = bookTraces.get(mapKey);
        return t != null ? t : getSectionTrace();
    }

    public String getSectionTrace() {
        return sectionTrace != null && !sectionTrace.isEmpty() ? sectionTrace : preTrace;
    }

    public String getBookAttr() {
        return bookAttr;
    }

    /** True for a header of rank tabs (as against category tabs). */
    public boolean realRank() {
        return isRanking;
    }
}
