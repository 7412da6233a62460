/*
 * Gson model for the classification response: the JSON key "list" fills a list of BookClassifyBean
 * entries and "banList" fills a list of BannerItem banners. BannerItem maps each banner's JSON
 * keys onto private fields reached only through getters and setters. When Gson builds these
 * objects, any key missing from the JSON leaves its field at the Java default, null for lists and
 * strings and 0 for ints.
 */
package app.contract.classify.data;

import com.google.gson.annotations.SerializedName;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;

import java.util.List;

public class ClassifyInfo {
    /**
     * A null list here makes the presenter's second-level lookup report "list is null" instead of
     * searching.
     */
    @SerializedName("list")
    private List<BookClassifyBean> classifyList;

    @SerializedName("banList")
    private List<BannerItem> banList;

    public List<BannerItem> getBanList() {
        return banList;
    }

    public void setBanList(List<BannerItem> banList) {
        this.banList = banList;
    }

    public List<BookClassifyBean> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<BookClassifyBean> classifyList) {
        this.classifyList = classifyList;
    }

    /**
     * Static nested, so a BannerItem exists without any enclosing ClassifyInfo and can sit alone
     * in the banner adapter's list.
     */
    public static class BannerItem {

        /**
         * JSON "id" lands in bannerId, which getId and setId expose under the JSON name instead of
         * the field name.
         */
        @SerializedName("id")
        private int bannerId;
        @SerializedName("name")
        private String name;
        @SerializedName("displayName")
        private String displayName;
        @SerializedName("description")
        private String description;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("jumpUrl")
        private String jumpUrl;
        @SerializedName("orderNo")
        private int orderNo;
        /**
         * Start and end times stay raw strings; this class does no parsing or range check on them.
         */
        @SerializedName("startTime")
        private String startTime;
        @SerializedName("endTime")
        private String endTime;
        /**
         * style and adsPosId are plain ints that stay 0 when their keys are absent.
         */
        @SerializedName("style")
        private int style;
        @SerializedName("adsPosId")
        private int adsPosId;

        public int getAdsPosId() {
            return adsPosId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getDescription() {
            return description;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getId() {
            return bannerId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getName() {
            return name;
        }

        public int getOrderNo() {
            return orderNo;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStyle() {
            return style;
        }

        public void setAdsPosId(int adsPosId) {
            this.adsPosId = adsPosId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(int bannerId) {
            this.bannerId = bannerId;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderNo(int orderNo) {
            this.orderNo = orderNo;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStyle(int style) {
            this.style = style;
        }
    }
}
