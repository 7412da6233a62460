/*
 * Presenter for the bookshelf sections. Each public call submits a high-priority task to the
 * shared background executor, and that task's callback reports back through the view. setEditing
 * loads section info and loadBooks loads a further page of books. Both requests are tagged with
 * the keys below so cancel can abort them through HttpEngine.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.http.HttpEngine;

import app.contract.shelf.ShelfContract;

public class BookShelfPresenter implements ShelfContract.Presenter {

    public ShelfContract.View2 view;
    /**
     * Tags under which the two requests are posted; cancel aborts by the same strings and skips
     * either one that is null.
     */
    public String sectionInfoKey = "section_info";
    public String sectionBookListKey = "section_book_list_info";


    public BookShelfPresenter(ShelfContract.View2 view) {
        this.view = view;
        // The presenter registers itself with the view during construction, so the view holds it
        // before any request is made.
        view.setPresenter(this);
    }

    @Override
    public void cancel() {
        if (sectionInfoKey != null) {
            HttpEngine.getInstance().cancel(sectionInfoKey);
        }
        if (sectionBookListKey != null) {
            HttpEngine.getInstance().cancel(sectionBookListKey);
        }
    }

    @Override
    public void setEditing(boolean refresh) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
                new BookShelfPresenter$1(this, Priority.HIGH, refresh)
        );
    }

    @Override
    public void loadBooks(int sectionId, String bookIds, int lastIndex, boolean lastLoad, int rankId) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
                new BookShelfPresenter$2(this, Priority.HIGH, sectionId, bookIds, lastIndex, rankId, lastLoad)
        );
    }

}
