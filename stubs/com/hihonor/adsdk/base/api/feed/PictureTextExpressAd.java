// Stand-in for the Honor ad SDK (com.hihonor.adsdk): a picture-and-text template ad as the app reads it (no stand-in loader makes one).
package com.hihonor.adsdk.base.api.feed;

public interface PictureTextExpressAd {
    int getPromotionPurpose();
}
