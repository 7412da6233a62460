/*
 * Gson data holders for the shelf's single-recommendation pop-up: _$5Bean carries the pop-up's id
 * and a list of ListBeanXXX items. Gson fills each private field from the JSON key named in its
 * @SerializedName. There are no setters, so the values come only from parsing. A key missing from
 * the answer leaves an int at 0 and a String or List at null.
 */
package com.evveza.adreader.bean.shelf;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The bookshelf's recommend pop-ups from the app server, by kind; kind "5" is the single
 * recommendation: one book (type 1) or one activity icon, with its id for the reports.
 */
public class BookShelfRecommend {

    /**
     * Serializable together with its items, so an instance and its list can go through Java
     * serialization without a NotSerializableException.
     */
    public static class _$5Bean implements Serializable {
        @SerializedName("id")
        private int id;
        /**
         * Null rather than empty when the answer has no "list" key, so a caller checks it before
         * iterating.
         */
        @SerializedName("list")
        private List<ListBeanXXX> list;

        public int getId() {
            return id;
        }

        public List<ListBeanXXX> getList() {
            return list;
        }

        /** One recommended item: a book (type 1) with its cover, tags and intro, or an activity icon. */
        public static class ListBeanXXX implements Serializable {
            @SerializedName("id")
            private int id;
            @SerializedName("type")
            private int type;
            @SerializedName("bookId")
            private int bookId;
            @SerializedName("bookName")
            private String bookName;
            @SerializedName("bookCover")
            private String bookCover;
            @SerializedName("bookIntro")
            private String bookIntro;
            @SerializedName("classifyTag")
            private String classifyTag;
            @SerializedName("classifySecondName")
            private String classifySecondName;
            @SerializedName("jumpUrl")
            private String jumpUrl;
            /**
             * Every String field here stays null when its key is absent, whichever kind of item
             * the entry is.
             */
            @SerializedName("iconUrl")
            private String iconUrl;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getBookId() {
                return bookId;
            }

            public String getBookName() {
                return bookName;
            }

            public String getBookCover() {
                return bookCover;
            }

            public String getBookIntro() {
                return bookIntro;
            }

            public String getClassifyTag() {
                return classifyTag;
            }

            public String getClassifySecondName() {
                return classifySecondName;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getIconUrl() {
                return iconUrl;
            }
        }
    }
}
