/*
 * Gson-mapped reading progress: current chapter, recommended chapter, an int listen flag and a
 * toggle status, all public and all with getters.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

public class ReadProgress {

    @SerializedName("chapterNo")
    public int chapterNo; //阅读进度章节

    @SerializedName("recomChapterNo")
    public int recomChapterNo; //推荐章节号

    @SerializedName("isListen")
    public int isListen; //是否听书

    @SerializedName("toggleStatus")
    public int toggleStatus;

    public int getChapterNo() {
        return chapterNo;
    }

    public int getRecomChapterNo() {
        return recomChapterNo;
    }


    /**
     * isListen has no setter, so code sets it through the field or Gson fills it.
     */
    public int getIsListen() {
        return isListen;
    }

    public int getToggleStatus() {
        return toggleStatus;
    }

    public void setChapterNo(int chapterNo) {
        this.chapterNo = chapterNo;
    }

    public void setRecomChapterNo(int recomChapterNo) {
        this.recomChapterNo = recomChapterNo;
    }


    public void setToggleStatus(int toggleStatus) {
        this.toggleStatus = toggleStatus;
    }


}
