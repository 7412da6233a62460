/*
 * Holds one pagination result: the page list, the current page index and two force-line flags, the
 * last taken from isParamEndWhenForceLine.
 */
package reader.paging;

import java.util.List;

public class PageLayoutResult {

    public boolean forceLine;

    public List<TxtPage> pages;

    public int curPageIndex;

    public boolean endOnForceLine;


    public PageLayoutResult(boolean forceLine, List<TxtPage> pages, int curPageIndex, boolean isParamEndWhenForceLine) {
        this.forceLine = forceLine;
        this.pages = pages;
        this.curPageIndex = curPageIndex;
        this.endOnForceLine = isParamEndWhenForceLine;
    }

}
