/*
 * Keeps one eagerly created shared instance holding two plain int indexes, both starting at 0,
 * that callers store and read back through getInstance().
 */
package app.contract;

public class PageIndexHolder {

    /**
     * Built when the class loads, so getInstance() never returns null.
     */
    private static final PageIndexHolder instance = new PageIndexHolder();

    private int searchPrefillIndex = 0;

    private int showVipIndex = 0;

    public static PageIndexHolder getInstance() {
        return instance;
    }

    public int getShowVipIndex() {
        return showVipIndex;
    }

    public int getSearchPrefillIndex(){
        return searchPrefillIndex;
    }

    public void setSearchPrefillIndex(int index) {
        searchPrefillIndex = index;
    }

    public void setShowVipIndex(int index) {
        this.showVipIndex = index;
    }
}
