/*
 * A Gson model of the saved user account: ids, phone, token, channel, status, a gender code, a
 * binding flag, the WeChat name, image and id, a teen flag, a url and an Ali id. Getters and
 * setters cover only some of these fields. The gender code converts to and from text through
 * getSexName and parseSex.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class UserSaveInfo {

    @SerializedName("id")
    public int id;

    @SerializedName("userId")
    public String userId;

    @SerializedName("phone")
    public String phone;

    @SerializedName("token")
    public String token;

    @SerializedName("channelId")
    public String channelId;

    @SerializedName("status")
    public int status;

    @SerializedName("sex")
    public int sex;

    @SerializedName("isBind")
    public int isBind;

    @SerializedName("wechatNickName")
    public String wechatNickName;
    @SerializedName("wechatImage")
    public String wechatImage;

    @SerializedName("isTeen")
    public boolean isTeen;

    @SerializedName("wechatId")
    public String wechatId;

    public String getWechatId() {
        return wechatId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 1 gives "girl", 2 gives "boy", and any other code gives "unknown".
     */
    public String getSexName() {
        return sex == 1 ? "girl" : (sex == 2 ? "boy" : "unknown");
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }


    private String url;

    /**
     * Returns false for null or "" and true for any other string, whitespace included.
     */
    public boolean hasAliId() {
        return aliId != null && !"".equals(aliId);
    }

    @SerializedName("aliId")
    private String aliId;


    public void setWechatId(String openid) {
        this.wechatId = openid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Leaves out isTeen, wechatId and aliId, and labels wechatNickName as wxName.
     */
    @Override
    public String toString() {
        return "UserSaveInfo{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", phone='" + phone + '\'' +
                ", token='" + token + '\'' +
                ", channelId='" + channelId + '\'' +
                ", status=" + status +
                ", sex=" + sex +
                ", isBind=" + isBind +
                ", wxName='" + wechatNickName + '\'' +
                ", wechatImage='" + wechatImage + '\'' +
                ", url='" + url + '\'' +
                '}';
    }


    /**
     * The inverse of getSexName: "girl" gives 1, "boy" gives 2, and "unknown", null or any other
     * text gives 0. A stored code of 5 therefore round-trips to 0.
     */
    public int parseSex(String sex) {
        if ("girl".equals(sex)) {
            return 1;
        } else if ("boy".equals(sex)) {
            return 2;
        }
        return 0;
    }

}
