// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): request parameters of the unified (splash, reward) ads.
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

public class AdParams {
    private final String positionId;
    private int fetchTimeout;
    private String wxAppid;
    private BackUrlInfo backUrlInfo;
    private int splashOrientation;
    private int floorPrice;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public static class Builder {
        private final AdParams params;

        public Builder(String positionId) {
            params = new AdParams(positionId);
        }

        public Builder setFetchTimeout(int timeout) {
            params.fetchTimeout = timeout;
            return this;
        }

        public Builder setWxAppid(String wxAppid) {
            params.wxAppid = wxAppid;
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo info) {
            params.backUrlInfo = info;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            params.splashOrientation = orientation;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            params.floorPrice = floorPrice;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
