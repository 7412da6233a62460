package app.ad.sdk.core.view.express;


/**
 * Events of a template (express) ad shown by the SDK.
 */
public interface ExpressAdListener {
}
