/*
 * Holds one price band parsed from text of the form "min-max:refreshTime" and tests whether a
 * price falls inside it. The band is half-open, including min and excluding max.
 */
package ad.content.model;

import android.text.TextUtils;

/**
 * CPM 可见价格范围，在此范围内使用配置的刷新间隔
 */
public class PriceRange {
    public int minPrice;
    public int refreshTime;
    public int maxPrice;

    public int getRefreshTime() {
        return refreshTime;
    }

    //5-50:1 或者 -50:3
    public boolean parse(String text) {
        // Both ':' and '-' must appear, so "50:3" is rejected.
        if (!text.contains(":")) {
            return false;
        }
        if (!text.contains("-")) {
            return false;
        }
        try {
            String[] arr = text.split(":");
            String[] prices = arr[0].split("-");
            // An empty minimum becomes 0 and a missing maximum becomes Integer.MAX_VALUE, so
            // "5-:2" covers every price from 5 upwards.
            if (!TextUtils.isEmpty(prices[0])) {
                this.minPrice = Integer.parseInt(prices[0]);
            } else {
                this.minPrice = 0;
            }
            if (prices.length >= 2 && !TextUtils.isEmpty(prices[1])) {
                this.maxPrice = Integer.parseInt(prices[1]);
            } else {
                this.maxPrice = Integer.MAX_VALUE;
            }
            // For "5-50:" the split drops the trailing empty part, and refreshTime keeps its
            // earlier value, which is 0 on a new object.
            if( arr.length >= 2 ){
                this.refreshTime = Integer.parseInt(arr[1]);
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean isInRange(int price) {
        // For the band "5-50", a price of 50 is outside and 5 is inside.
        return price >= minPrice && price < maxPrice;
    }
}
