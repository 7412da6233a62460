package reader.app.core.ui.page.rank.bean;

import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;

import java.util.List;

/**
 * Second-level rank page of one classify.
 */
public class RankClassifyItem {
    public int id;
    public String name;
    /** The tab configs of the classify list page this item opens. */
    public List<BookClassifyBean.SecondTabConfig> secondTabConfigs;
}
