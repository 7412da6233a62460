/*
 * AdGroup variant with layout 302 and ad type 2 whose addAd admits ads by their shake features:
 * isShakeSupported and isShakeControllable of NativeAd2, with any other response counting as
 * having neither. With filterEnabled off it uses checkSingleAd, which reads only the shake flags.
 * With it on it uses checkPairedAd, which also compares the second ad's bidRequestId with the
 * first ad's. A false result drops the ad silently.
 */
package app.popup.multi;

import androidx.annotation.NonNull;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.sdk.popup.multi.template.base.AdGroup;

/**
 * 多模拼接广告
 * 风格 11、12、13、14
 */
public class MultiTemplateSingleAd extends AdGroup {

    public MultiTemplateSingleAd(int style) {
        super(style);
    }

    @Override
    public int getLayout() {
        return 302;
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public void addAd(@NonNull NativeAdResponse nativeAdResponse) {

        if (!filterEnabled) {
            if (checkSingleAd(nativeAdResponse))
                super.addAd(nativeAdResponse);
            return;
        }
        if (checkPairedAd(nativeAdResponse))
            super.addAd(nativeAdResponse);
    }

    /**
     * Returns whether the ad may join the group. An ad that is not a NativeAd2 counts as
     * neither supporting nor controlling shake.
     */
    private boolean checkPairedAd(@NonNull NativeAdResponse nativeAdResponse) {
        String bidRequestId = nativeAdResponse.getAdInfo().getBidRequestId();
        boolean isShaking, shakeable;
        if (nativeAdResponse instanceof NativeAd2) {
            NativeAd2 nativeAd2 = (NativeAd2) nativeAdResponse;
            isShaking = nativeAd2.isShakeSupported();
            shakeable = nativeAd2.isShakeControllable();
        } else {
            isShaking = shakeable = false;
        }

        // Style flags: 11 sets both shaking flags, 12 sets isShaking_short and isShakeable_short,
        // 13 sets only isShaking_long, and 14 sets only isShakeable_short; any other style sets
        // none, so every ad passes.
        boolean isShaking_short = getStyle() == 11 || getStyle() == 12;
        boolean isShaking_long = getStyle() == 11 || getStyle() == 13;
        boolean isShakeable_short = getStyle() == 12 || getStyle() == 14;

        // Styles 11 and 13 reject any shake-supporting ad outright. For the second ad, style 11
        // needs the first ad's id and style 13 needs a different one: with first id X, style 11
        // takes only X and style 13 anything but X.
        if (isShaking_long) {
            if (isShaking) {
                // 是摇一摇广告，过滤
                return false;
            }
            if (addedCount == 1) {
                if ((isShaking_short && !bidRequestId.equals(addedBidRequestIds[0])) ||
                        (!isShaking_short && bidRequestId.equals(addedBidRequestIds[0]))) {
                    return false;
                }
            }
        } else if (isShakeable_short) {
            // Styles 12 and 14 apply the same id rule to the second ad, 12 requiring a match and
            // 14 a difference, before the shake pairing below.
            if (addedCount == 1) {
                if ((isShaking_short && !bidRequestId.equals(addedBidRequestIds[0])) ||
                        (!isShaking_short && bidRequestId.equals(addedBidRequestIds[0]))) {
                    return false;
                }

                NativeAdResponse ad = getAds().get(0);
                boolean isShaking_ad, shakeable_ad;
                if (ad instanceof NativeAd2) {
                    NativeAd2 shakeAd = (NativeAd2) ad;
                    isShaking_ad = shakeAd.isShakeSupported();
                    shakeable_ad = shakeAd.isShakeControllable();
                } else {
                    isShaking_ad = shakeable_ad = false;
                }

                // Traced: a first ad without shake support admits only a shake-supporting second
                // ad. A first ad that supports shake admits any second ad, unless neither ad is
                // controllable and the second supports shake.
                if (!isShaking_ad) {
                    // 第一个广告不支持摇一摇时，只接受支持摇一摇的广告
                    return isShaking;
                } else if (!shakeable_ad && !shakeable && isShaking) {
                    // 两个都是摇一摇不可控的摇一摇广告，过滤
                    return false;
                }
            }
        }
        // Every other case passes, including the first ad and any ad after the second.
        return true;
    }

    /**
     * Applies the same shake rules without bidRequestId checks: style 11 rejects shake-supporting
     * ads, style 12 pairs the second ad as checkPairedAd does, and every other style accepts all
     * ads.
     */
    private boolean checkSingleAd(@NonNull NativeAdResponse nativeAdResponse) {
        boolean isShaking, shakeable;
        if (nativeAdResponse instanceof NativeAd2) {
            NativeAd2 nativeAd2 = (NativeAd2) nativeAdResponse;
            isShaking = nativeAd2.isShakeSupported();
            shakeable = nativeAd2.isShakeControllable();
        } else {
            isShaking = shakeable = false;
        }
        if (getStyle() == 11) {
            if (isShaking) {
                return false;
            }
        } else if (getStyle() == 12 && addedCount == 1) {
            NativeAdResponse ad = getAds().get(0);
            boolean isShaking_ad, shakeable_ad;
            if (ad instanceof NativeAd2) {
                NativeAd2 shakeAd = (NativeAd2) ad;
                isShaking_ad = shakeAd.isShakeSupported();
                shakeable_ad = shakeAd.isShakeControllable();
            } else {
                isShaking_ad = shakeable_ad = false;
            }

            if (!isShaking_ad) {
                // 第一个广告不支持摇一摇时，只接受支持摇一摇的广告
                return isShaking;
            } else if (!shakeable_ad && !shakeable && isShaking) {
                // 两个都是摇一摇不可控的摇一摇广告，过滤
                return false;
            }
        }

        return true;
    }
}
