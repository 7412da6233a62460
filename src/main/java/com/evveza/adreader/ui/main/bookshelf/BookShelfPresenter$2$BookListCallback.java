/*
 * Turns a page of returned books into render items that continue the numbering and rankId of their
 * section. When the task is marked lastLoad, a trailing item is appended, and the view then
 * receives the list, the flag and the final index. A failure, a nonzero code, or a null or empty
 * list all go to showError.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.reader.core.ui.contract.shelf.model.ShelfBookBean;
import app.download.JsonParser;

public class BookShelfPresenter$2$BookListCallback implements ApiListener {

    public final BookShelfPresenter$2 this$1;

    public BookShelfPresenter$2$BookListCallback(final BookShelfPresenter$2 this$1) {
        super();
        this.this$1 = this$1;
    }

    @Override
    public void onFailure(int code, String msg) {
        if (this$1.presenter.view != null) {
            this$1.presenter.view.showError(code, msg);
        }
    }

    @Override
    public void onResponse(ApiResponse response) {
        if (response.getCode() == 0) {
            if (this$1.presenter.view != null) {
                Type type = new BookShelfPresenter$2$BookListCallback$BookListType(this).getType();
                List<ShelfBookBean> data = (List<ShelfBookBean>) JsonParser.fromJson(response.getData(), type);

                // Both a null and an empty list count as failure, so a successful page always adds
                // at least one book item.
                if (data == null || data.size() <= 0) {
                    this$1.presenter.view.showError(response.getCode(), response.getMsg());
                } else {
                    List<BookShelfRenderObject> renderObjectList = new ArrayList<>();
                    // Numbering continues after lastIndex: with lastIndex 9 and four books,
                    // bookIndex runs from 10 to 13, and 13 is handed to the view.
                    int index = this$1.lastIndex;

                    for (ShelfBookBean book : data) {
                        index++;
                        BookShelfRenderObject renderObject = new BookShelfRenderObject();
                        renderObject.bookIndex = index;
                        renderObject.bookBean = book;
                        // book item
                        renderObject.renderType = 12;
                        renderObject.rankId = this$1.rankId;
                        renderObjectList.add(renderObject);
                    }

                    // Whether this is the last page comes from the caller, not from the response,
                    // so the trailing item depends only on the value passed to loadBooks.
                    if (this$1.lastLoad) {
                        // trailing item after the last page
                        BookShelfRenderObject renderObject = new BookShelfRenderObject();
                        renderObject.renderType = 14;
                        renderObject.rankId = this$1.rankId;
                        renderObjectList.add(renderObject);
                    }

                    if (this$1.presenter.view != null) {
                        this$1.presenter.view.showBookList(renderObjectList, this$1.lastLoad, index);
                    }
                }
            }
        } else {
            if (this$1.presenter.view != null) {
                this$1.presenter.view.showError(response.getCode(), response.getMsg());
            }
        }
    }

}
