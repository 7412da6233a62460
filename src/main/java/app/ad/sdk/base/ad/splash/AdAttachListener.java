package app.ad.sdk.base.ad.splash;


/**
 * Attach and detach events of a splash ad view.
 */
public interface AdAttachListener {
}
