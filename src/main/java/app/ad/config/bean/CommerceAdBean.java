/*
 * Gson-mapped list of description strings, stored as commerceAdCfg in ReadAdConfig.
 */
package app.ad.config.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommerceAdBean {
    @SerializedName(value = "descList")
    public List<String> descList;

    public CommerceAdBean() {
    }

    @Override
    public String toString() {
        // A missing list prints as descList=null through string concatenation.
        return "CommerceAdBean{" +
                "descList=" + descList +
                '}';
    }
}
