package com.evveza.adreader.bean.bookstore;

/**
 * One tab of a book store header with two category (or rank) tabs: its name, the header's title
 * (text or image), subtitle and "see more" link, and where that link leads (a jump URL, else the
 * rank page of classifyId/rankId or the list page of id/subId). source 3 marks a rank tab.
 */
public class BookStoreHeaderSmallRank {
    private int id;
    private int source;
    private String displayName;
    private String rankDisplayName;
    private String rankDisplayNameImgUrl;
    private String subTitle = "";
    private String rightSideText;
    private String rightSideJumpUrl;
    private int classifyId;
    private int rankId;
    private String subId;

    public int getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRankDisplayName() {
        return rankDisplayName;
    }

    public String getRankDisplayNameImgUrl() {
        return rankDisplayNameImgUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getRightSideText() {
        return rightSideText;
    }

    public String getRightSideJumpUrl() {
        return rightSideJumpUrl;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public int getRankId() {
        return rankId;
    }

    public String getSubId() {
        return subId;
    }
}
