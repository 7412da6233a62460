package app.common.reader.model.search.result;

import com.google.gson.annotations.SerializedName;

/**
 * Search result rows.
 */
public class SearchResultBean {

    public static class ListBean {
        @SerializedName("bookId")
        public int bookId;
        @SerializedName("bookName")
        public String bookName;
        /** the book's former title, when it was renamed */
        @SerializedName("originalName")
        private String originalName;
        @SerializedName("authorName")
        public String authorName;
        @SerializedName("coverUrl")
        public String coverUrl;
        @SerializedName("intro")
        public String intro;
        /** intro with the keyword marked up, "" when the keyword is not in it */
        @SerializedName("highlightIntro")
        public String highlightIntro = "";
        /** comma separated */
        @SerializedName("tags")
        public String tags = "";
        @SerializedName("readCount")
        public String readCount;
        @SerializedName("fullFlag")
        public int fullFlag;
        @SerializedName("tipsStyle")
        public int tipsStyle;
        @SerializedName("showButtons")
        public int showButtons;
        @SerializedName("source")
        public String source;
        @SerializedName("jumpUrl")
        public String jumpUrl;

        public String getOriginalName() {
            return originalName;
        }
    }
}
