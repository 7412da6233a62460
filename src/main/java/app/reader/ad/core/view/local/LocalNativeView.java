package app.reader.ad.core.view.local;

import ads.view.ViewHandler;

/**
 * An ad view the app renders itself (local ads): the page shows the next ad over it as a pop-up.
 */
public interface LocalNativeView extends ViewHandler {
}
