/*
 * Gson model of a message list reply: the items plus an ids string, with plain getters that return
 * the parsed fields as they are.
 */
package app.message.list;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessageListData {

    @SerializedName("list")
    public ArrayList<MessageItem> list;

    @SerializedName("ids")
    public String ids;

    public ArrayList<MessageItem> getList() {
        return list;
    }

    /**
     * One message; SerializedName maps "id" to itemId, and missing keys leave null for strings and
     * 0 for ints.
     */
    public static class MessageItem {
        @SerializedName("id")
        public int itemId;

        @SerializedName("title")
        public String title;

        @SerializedName("content")
        public String content;

        /**
         * Kept as the string the server sends; nothing here parses it as a date.
         */
        @SerializedName("createTime")
        public String createTime;

        @SerializedName("type")
        public int type;

        @SerializedName("typeDesc")
        public String typeDesc;

        @SerializedName("jumpUrl")
        public String jumpUrl;

        @SerializedName("imageUrl")
        public String imageUrl;

        public String getContent() {
            return content;
        }

        public int getItemId() {
            return itemId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getTypeDesc() {
            return typeDesc;
        }
    }
}
