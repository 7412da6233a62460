// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads): the parameters of an ad request (none are used).
package com.huawei.hms.ads;

public class AdParam {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_AD = 3;

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
