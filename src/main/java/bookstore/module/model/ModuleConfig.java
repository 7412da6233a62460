/*
 * Gson holder for a module configuration: String id and templateId, display texts, an isShowHead
 * int, a right-side link, and filter entries under "list" that each carry their own books. Its
 * keys and nesting match BookStoreModule and ModuleInfo, but no type is shared, so each class is
 * edited on its own.
 */
package bookstore.module.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModuleConfig {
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
    public List<ConfigFilter> items;

    /**
     * Filter entry holding classify, type, referId, value and field strings or ints, plus the
     * BookItem list that belongs to this filter.
     */
    public static class ConfigFilter {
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
