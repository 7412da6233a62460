package app.reader.ad.platform.live.view.banner;

import ads.view.ViewHandler;

/**
 * A live-room banner view; the page never removes its cover.
 */
public interface LiveBannerView extends ViewHandler {
}
