/*
 * Captures List<ShelfBookBean> through a Gson TypeToken subclass, giving BookListCallback a Type
 * that keeps the element type when JsonParser.fromJson parses the response.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.reader.core.ui.contract.shelf.model.ShelfBookBean;

public class BookShelfPresenter$2$BookListCallback$BookListType extends TypeToken<List<ShelfBookBean>> {
    public final BookShelfPresenter$2$BookListCallback this$1;

    public BookShelfPresenter$2$BookListCallback$BookListType(final BookShelfPresenter$2$BookListCallback this$1) {
        super();
        this.this$1 = this$1;
    }
}
