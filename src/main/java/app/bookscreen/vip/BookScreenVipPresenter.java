/*
 * Presenter joining BookScreenVipView to BookScreenVipModel; its initData override is empty, so it
 * loads nothing.
 */
package app.bookscreen.vip;

import com.evveza.adreader.ui.main.welfare.vip.BookScreenVipView;
import com.evveza.common.ui.mvp.YLPresenter;

public class BookScreenVipPresenter extends YLPresenter<BookScreenVipView, BookScreenVipModel> {
    @Override
    public void initData() {

    }
}
