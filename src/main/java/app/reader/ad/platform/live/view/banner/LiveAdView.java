package app.reader.ad.platform.live.view.banner;

import ads.view.ViewHandler;

/**
 * An ad view that shows a live room; it may play by itself.
 */
public interface LiveAdView extends ViewHandler {
}
