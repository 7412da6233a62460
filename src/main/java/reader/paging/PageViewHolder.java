/*
 * Bundles the reader screen's layouts, shadow images and PageView as public fields that callers
 * set and read.
 */
package reader.paging;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.evveza.adreader.ui.read.readPage.paging.PageView;

public class PageViewHolder {
    public ViewGroup menuLayout, headerLayout, footerLayout, topBar, bottomBar, overlayLayout;
    public ViewGroup leftPanel, rightPanel;
    public ImageView leftShadow, rightShadow;
    public PageView pageView;
}
