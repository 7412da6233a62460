/*
 * Reads the ecom_info object from an ad's media extra map into a budget flag and a discount
 * string. The discount is read only when if_ecbudget equals 1, so for 0 or any other value it
 * stays null; a parse exception is printed and leaves false and null.
 */
package tc.t2.t0.tg.ts.feed;

import com.evveza.common.util.Util;

import java.util.Map;

import org.json.JSONObject;

public class EcomInfo {

    private boolean ecomBudget;

    private String discountInfo;

    public EcomInfo(Map<String, Object> mediaExtraInfo) {
        try {
            JSONObject extraInfo = new JSONObject(mediaExtraInfo);
            if (extraInfo.has("ecom_info")) {
                JSONObject ecomInfo = Util.Gson.getJSONObject(extraInfo, "ecom_info", null);
                if (ecomInfo != null) {

                    int ecomBudget = Util.Gson.getInt(ecomInfo, "if_ecbudget");
                    this.ecomBudget = ecomBudget == 1;
                    // 仅在 if_ecbudget 为 1 时读取优惠信息
                    if (this.ecomBudget)
                        this.discountInfo = Util.Gson.getString(ecomInfo, "discount_info");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public boolean isEcomBudget() {
        return ecomBudget;
    }
}
