/*
 * Turns the two range lists in an AdContentHolder's config into percent tables. The banner refresh
 * list fills firstIntervals and the chapter interval list fills secondIntervals. refresh clears
 * both tables first, so a null holder or a null list leaves that table null.
 */
package app.ad.interval;

import java.util.Arrays;
import java.util.List;

import ad.content.model.AdContentHolder;
import app.ads.config.PercentRange;

/// 间隔控制：按区间 [start, end) 生成百分比表，未被区间覆盖的位置默认为 100
public class IntervalController {
    public final String tag = "IntervalControl";

    //间隔控制
    public int[] firstIntervals;
    //间隔控制
    public int[] secondIntervals;

    /**
     * The table is sized to the largest end, and later ranges overwrite earlier ones. For example,
     * {start 2, end 5, percent 40} followed by {0, 3, 80} gives [80, 80, 80, 40, 40]. An empty
     * list gives a zero-length table, and start must not be negative.
     */
    private void buildFirstIntervals(List<PercentRange> intervals) {
        if (intervals == null) return;
        int size = 0;
        for (PercentRange interval : intervals) {
            size = Math.max(size, interval.end);
        }
        firstIntervals = new int[size];
        Arrays.fill(firstIntervals, 100);
        for (PercentRange interval : intervals) {
            for (int i = interval.start; i < interval.end; i++) {
                firstIntervals[i] = interval.percent;
            }
        }
    }

    private void buildSecondIntervals(List<PercentRange> intervals) {
        if (intervals == null) return;
        int size = 0;
        for (PercentRange interval : intervals) {
            size = Math.max(size, interval.end);
        }
        secondIntervals = new int[size];
        Arrays.fill(secondIntervals, 100);
        for (PercentRange interval : intervals) {
            for (int i = interval.start; i < interval.end; i++) {
                secondIntervals[i] = interval.percent;
            }
        }
    }

    public void refresh(AdContentHolder mContentListBean) {
        firstIntervals = null;
        secondIntervals = null;
        if (mContentListBean == null) return;
        buildFirstIntervals(mContentListBean.config.getBannerRefreshList());
        buildSecondIntervals(mContentListBean.config.getChapterIntervalList());
    }


}
