/*
 * Runs on a background task and requests section info. It builds the form body, derives the
 * request URL from that body with ActionUrl, and posts asynchronously under the presenter's
 * sectionInfoKey tag so BookShelfPresenter.cancel can abort the request. The refresh flag is
 * stored only so SectionInfoCallback can pass it back to the view.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

public class BookShelfPresenter$1 extends PriorityRunnable {
    public final BookShelfPresenter presenter;
    public final boolean refresh;

    public BookShelfPresenter$1(final BookShelfPresenter presenter, final Priority priority, final boolean refresh) {
        super(priority);
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        BookShelfPresenter$1$1 body = new BookShelfPresenter$1$1(this);
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 88, body);
        ApiEngine.postFormASyncWithTag(presenter.sectionInfoKey, url, body, new BookShelfPresenter$1$SectionInfoCallback(this), false);
    }
}
