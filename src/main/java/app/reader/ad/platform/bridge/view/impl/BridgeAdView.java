package app.reader.ad.platform.bridge.view.impl;

import ads.view.ViewHandler;

/**
 * An ad view that bridges to another page; the page never removes its cover.
 */
public interface BridgeAdView extends ViewHandler {
}
