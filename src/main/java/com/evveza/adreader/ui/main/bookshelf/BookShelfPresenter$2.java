/*
 * Runs on a background task and requests one page of books for a section. The constructor captures
 * everything the request and its callback need. run builds the form body, derives the URL from it
 * and posts it asynchronously under sectionBookListKey, so cancel can abort it.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

public class BookShelfPresenter$2 extends PriorityRunnable {
    public final BookShelfPresenter presenter;
    public final int sectionId;
    public final String bookIds;
    /**
     * Last bookIndex already shown; the callback numbers the new books starting from the next
     * value.
     */
    public final int lastIndex;
    public final int rankId;
    /**
     * Set by the caller to mark the final page; it makes the callback append the trailing item.
     */
    public final boolean lastLoad;

    public BookShelfPresenter$2(final BookShelfPresenter presenter, final Priority priority, final int sectionId, final String bookIds, final int lastIndex, final int rankId, final boolean lastLoad) {
        super(priority);
        this.presenter = presenter;
        this.sectionId = sectionId;
        this.bookIds = bookIds;
        this.lastIndex = lastIndex;
        this.rankId = rankId;
        this.lastLoad = lastLoad;
    }

    @Override
    public void run() {
        BookShelfPresenter$2$1 body = new BookShelfPresenter$2$1(this);
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 89, body);
        ApiEngine.postFormASyncWithTag(presenter.sectionBookListKey, url, body, new BookShelfPresenter$2$BookListCallback(this), false);
    }
}
