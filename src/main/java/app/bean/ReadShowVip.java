/*
 * Gson-mapped popup data: a picture string and an int mode; toString prints both under the name
 * ReadShowVipBean.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

public class ReadShowVip {

    @SerializedName("picture")
    public String picture;

    /**
     * 控制弹窗的模式
     */
    @SerializedName("mode")
    public int mode;


    @Override
    public String toString() {
        return "ReadShowVipBean{" +
                "picture='" + picture + '\'' +
                ", mode=" + mode +
                '}';
    }
}
