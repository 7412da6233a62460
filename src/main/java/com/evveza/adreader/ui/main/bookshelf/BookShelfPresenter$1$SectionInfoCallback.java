/*
 * Turns a successful section-info response into a flat list of render objects for the shelf view:
 * a section header, one item per book, and a trailing item when moreBookIds is empty. A transport
 * failure, a nonzero code, or data that parses to null all go to the view's showDeleteResult. Each
 * of these calls passes along the refresh flag of the task that made the request. The view is
 * checked for null before every use.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.reader.core.ui.contract.shelf.model.ShelfBookBean;
import app.reader.core.ui.contract.shelf.model.ShelfSectionBean;
import app.download.JsonParser;

public class BookShelfPresenter$1$SectionInfoCallback implements ApiListener {
        public final BookShelfPresenter$1 this$1;

        public BookShelfPresenter$1$SectionInfoCallback(final BookShelfPresenter$1 this$1) {
            this.this$1 = this$1;
        }


        @Override
        public void onFailure(int code, String msg) {
            if (this$1.presenter.view != null) {
                this$1.presenter.view.showDeleteResult(code, msg, this$1.refresh);
            }
        }

        @Override
        public void onResponse(ApiResponse response) {
            // Code 0 is the only success code; any other code is passed to the view together with
            // the server's message.
            if (response.getCode() == 0) {
                if (this$1.presenter.view != null) {
                    Type type = new BookShelfPresenter$1$SectionInfoCallback$SectionInfoType(this).getType();
                    ShelfSectionBean body = (ShelfSectionBean) JsonParser.fromJson(response.getData(), type);

                    if (body == null) {
                        this$1.presenter.view.showDeleteResult(response.getCode(), response.getMsg(), this$1.refresh);
                    } else {
                        List<BookShelfRenderObject> renderObjectList = new ArrayList<>();
                        BookShelfRenderObject renderObject = new BookShelfRenderObject();
                        renderObject.sectionHeaderUrl = body.headerUrl;
                        renderObject.sectionTitle = body.title;
                        renderObject.sectionId = body.id;
                        renderObject.sectionJumpTitle = body.jumpTitle;
                        renderObject.sectionJumpUrl = body.jumpUrl;
                        // section header item
                        renderObject.renderType = 10;
                        // rankId is set to the section id on the header and on every book item,
                        // which ties each row to its section.
                        renderObject.rankId = body.id;
                        renderObjectList.add(renderObject);

                        // Counting starts from 1, so bookIndex is 1-based and index ends as the
                        // number of books: three books get indexes 1, 2 and 3, and 3 goes to the
                        // view. This matches the role lastIndex plays in BookListCallback.
                        int index = 0;
                        for (ShelfBookBean book : body.books) {
                            index++;
                            renderObject = new BookShelfRenderObject();
                            renderObject.bookIndex = index;
                            renderObject.bookBean = book;
                            renderObject.rankId = body.id;
                            // book item
                            renderObject.renderType = 12;
                            renderObjectList.add(renderObject);
                        }

                        // An empty moreBookIds adds the trailing item here; otherwise no trailing
                        // item is added, and the view still receives moreBookIds.
                        if (body.moreBookIds.size() <= 0) {
                            // trailing item when nothing more is left to load
                            renderObject = new BookShelfRenderObject();
                            renderObject.renderType = 14;
                            renderObject.rankId = body.id;
                            renderObjectList.add(renderObject);
                        }
                        if (this$1.presenter.view != null) {
                            this$1.presenter.view.showBookSelection(renderObjectList, body.moreBookIds, this$1.refresh, index, body.id);
                        }
                    }
                }
            } else {
                if (this$1.presenter.view != null) {
                    this$1.presenter.view.showDeleteResult(response.getCode(), response.getMsg(), this$1.refresh);
                }
            }
        }

    }
