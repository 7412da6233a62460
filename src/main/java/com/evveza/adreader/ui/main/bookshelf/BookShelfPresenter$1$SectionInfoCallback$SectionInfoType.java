/*
 * Captures the type ShelfSectionBean through a Gson TypeToken subclass, so SectionInfoCallback can
 * pass the resulting Type to JsonParser.fromJson.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.google.gson.reflect.TypeToken;

import app.reader.core.ui.contract.shelf.model.ShelfSectionBean;

public class BookShelfPresenter$1$SectionInfoCallback$SectionInfoType extends TypeToken<ShelfSectionBean> {

    public final BookShelfPresenter$1$SectionInfoCallback this$1;

    public BookShelfPresenter$1$SectionInfoCallback$SectionInfoType(final BookShelfPresenter$1$SectionInfoCallback this$1) {
        super();
        this.this$1 = this$1;
    }
}
