package ad.adapter.banner;

import app.ad.nativead.NativeAdImpl;

/**
 * A native (banner) ad from the jumo partner: adds nothing to NativeAdImpl and serves only as a
 * separate type name.
 */
public class BannerChannelAdapter extends NativeAdImpl {
}
