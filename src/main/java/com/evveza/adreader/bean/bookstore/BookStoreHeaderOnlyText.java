package com.evveza.adreader.bean.bookstore;

/**
 * A book store row that is only a title: its text (or an image of the title when the store shows
 * titles as images), a subtitle and the text of a "see more" link.
 */
public class BookStoreHeaderOnlyText {
    private int id;
    private String displayName;
    private String displayNameImgUrl;
    private String subTitle = "";
    private String rightSideText;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayNameImgUrl() {
        return displayNameImgUrl;
    }

    public void setDisplayNameImgUrl(String displayNameImgUrl) {
        this.displayNameImgUrl = displayNameImgUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /** The text of the row's "see more" link; none hides the link. */
    public String getRightSideText() {
        return rightSideText;
    }

    public void setRightSideText(String rightSideText) {
        this.rightSideText = rightSideText;
    }
}
