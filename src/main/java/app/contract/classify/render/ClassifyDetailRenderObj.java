/*
 * Mutable render state for a classification detail screen: text, classification, banner and
 * module-tag lists, a total, selection by index and id, and load, refresh and error flags.
 */
package app.contract.classify.render;

import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.viewHolder.base.BaseRenderObj;

import java.util.List;

public class ClassifyDetailRenderObj extends BaseRenderObj {

    public String title = "";
    public String subtitle;
    public List<BookClassifyBean.ClassifyBean> classifies;
    public List<BookClassifyBean.BannerListBean.BannerBean> banners;
    public List<BookClassifyBean.ModuleBean.ModuleTagBean> moduleTags;
    public int total;
    public int selectedIndex = 0;
    public boolean loaded = false;
    /**
     * Starts at -1, while selectedIndex starts at 0.
     */
    public int selectedId = -1;
    public boolean  refreshing = false;
    public boolean hasError = false;
}
