package app.reader.ad.platform.live.view.banner;

import ads.view.ViewHandler;

/**
 * A banner-style ad view placed at the top of the page, full width, rather than centred.
 */
public interface TopBannerAdView extends ViewHandler {
}
