package app.ad.slot.d;

import app.core.ad.sdk.bridge.banner.BaseBannerAd;

/**
 * Adds nothing to BaseBannerAd; all behaviour comes from the parent class.
 */
public class SlotAdapterD extends BaseBannerAd {
}
