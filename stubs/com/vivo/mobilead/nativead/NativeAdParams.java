// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): request parameters of native ads.
package com.vivo.mobilead.nativead;

import com.vivo.mobilead.BaseAdParams;

public class NativeAdParams extends BaseAdParams {
    private int adCount = 1;

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final NativeAdParams params = new NativeAdParams();

        public Builder(String positionId) {
            params.positionId = positionId;
        }

        public Builder setAdCount(int adCount) {
            params.adCount = adCount;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            params.floorPrice = floorPrice;
            return this;
        }

        public NativeAdParams build() {
            return params;
        }
    }
}
