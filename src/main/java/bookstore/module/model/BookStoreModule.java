/*
 * Gson holder for a store module whose books are grouped under filter entries rather than held on
 * the module itself. Its id and templateId are Strings, unlike the int ids of BookItem and
 * BookSection. ModuleConfig and ModuleInfo declare the same keys with no shared base type, so a
 * key change has to be made in each.
 */
package bookstore.module.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookStoreModule {

    @SerializedName(value = "id")
    public String itemId;

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "templateId")
    public String templateId;

    @SerializedName(value = "displayName")
    public String displayName;

    @SerializedName(value = "isShowHead")
    public int showHead;

    @SerializedName(value = "rightText")
    public String rightText;

    @SerializedName(value = "rightJumpUrl")
    public String rightJumpUrl;

    @SerializedName(value = "list")
    public List<ModuleFilter> items;

    /**
     * One filter of the module, with its own classify, type, referId, value and field, and its own
     * "list" of books.
     */
    public static class ModuleFilter {
        @SerializedName(value = "name")
        public String name;

        @SerializedName(value = "classify")
        public String classify;

        @SerializedName(value = "type")
        public int type;

        @SerializedName(value = "referId")
        public int referId;

        @SerializedName(value = "value")
        public String value;

        @SerializedName(value = "field")
        public String field;

        @SerializedName(value = "list")
        public List<BookItem> books;
    }

}
