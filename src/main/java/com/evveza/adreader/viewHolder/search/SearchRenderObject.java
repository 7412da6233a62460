package com.evveza.adreader.viewHolder.search;

import app.common.reader.model.search.result.SearchResultBean;

/** One row of the search lists: a history key, the clear-history row or a result book. */
public class SearchRenderObject {
    public int type;
    public String trace;
    /** history key and its index among the shown keys */
    public String searchName;
    public int searchNameIndex;
    /** result book and its place in the results */
    public SearchResultBean.ListBean listBean;
    public int resultIndex;
    public String sortValue;
    public int source;
    public String preCfgId;
    public String preId;
    /** first / last row of its card, for the rounded background */
    public boolean isTop;
    public boolean isBottom;
}
