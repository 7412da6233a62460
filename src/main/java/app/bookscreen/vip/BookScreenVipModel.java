/*
 * Empty model that only ties BookScreenVipPresenter into the YLModel base type.
 */
package app.bookscreen.vip;

import com.evveza.common.ui.mvp.YLModel;

public class BookScreenVipModel extends YLModel<BookScreenVipPresenter> {

}
