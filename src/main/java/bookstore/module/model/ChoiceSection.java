/*
 * Gson holder for one selectable section tab: id, choice and feedPage ints, a name, two name
 * images and SectionHeader entries under "list".
 */
package bookstore.module.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChoiceSection {

    @SerializedName(value = "id")
    public int sectionId;

    @SerializedName(value = "choice")
    public int choice;

    @SerializedName(value = "name")
    public String sectionName;

    @SerializedName(value = "feedPage")
    public int feedPage;

    @SerializedName(value = "focusNameImgUrl")
    public String focusNameImgUrl; // 选中状态的文件名

    @SerializedName(value = "nameImgUrl")
    public String nameImgUrl; // 未选中状态的文件名

    @SerializedName(value = "list")
    public List<SectionHeader> books;

    /**
     * Has no SerializedName, so Gson matches it by field name; it starts false.
     */
    public boolean selected = false; // 是否选中
}
