/*
 * Outcome of one filter: the callers here skip a filtered item unless userConfig is true.
 */
package app.ad.filter.rule;

/**
 * 广告过滤结果
 */
public class FilterResult {
    
    public boolean filtered;
    public boolean userConfig;
    
    public FilterResult(boolean filtered, boolean userConfig) {
        this.filtered = filtered;
        this.userConfig = userConfig;
    }
}
