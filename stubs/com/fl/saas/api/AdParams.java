// Stand-in for the Yd / Ruhai ad SDK (com.fl.saas): a native ad request (ad key, accepted image size).
package com.fl.saas.api;

public class AdParams {
    private final String adKey;
    private int imageAcceptedWidth;
    private int imageAcceptedHeight;

    private AdParams(String adKey) {
        this.adKey = adKey;
    }

    public String getAdKey() {
        return adKey;
    }

    public int getImageAcceptedWidth() {
        return imageAcceptedWidth;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    public static class Builder {
        private final AdParams params;

        public Builder(String adKey) {
            params = new AdParams(adKey);
        }

        public Builder setImageAcceptedWidth(int width) {
            params.imageAcceptedWidth = width;
            return this;
        }

        public Builder setImageAcceptedHeight(int height) {
            params.imageAcceptedHeight = height;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
