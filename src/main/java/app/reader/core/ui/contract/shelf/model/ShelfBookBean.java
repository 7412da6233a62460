package app.reader.core.ui.contract.shelf.model;

/**
 * One book of a shelf section, as the section (88) and section-page (89) answers give it.
 */
public class ShelfBookBean {
    public int bookId;
    public String bookName;
}
