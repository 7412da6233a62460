package app.ad.sdk.base.ad.splash;

import ad.view.core.base.AdDownloadListener;

/**
 * Events of a splash ad once it is attached to its container: the download events of the app it
 * advertises.
 */
public interface AdAttachListener extends AdDownloadListener {
}
