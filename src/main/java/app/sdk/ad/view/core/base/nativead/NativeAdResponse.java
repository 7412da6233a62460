package app.sdk.ad.view.core.base.nativead;

import ad.view.core.AdController;

/**
 * One loaded ad as the pools and views hold it: the controller plus what the pools ask of it.
 */
public interface NativeAdResponse extends AdController {
}
