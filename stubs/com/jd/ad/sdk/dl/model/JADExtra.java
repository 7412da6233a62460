// Stand-in for the JD (JADYun) ad SDK (com.jd.ad.sdk): the bidding extras of a loaded ad (its price; 0, as the request carries none).
package com.jd.ad.sdk.dl.model;

public class JADExtra {
    public int getPrice() {
        return 0;
    }
}
