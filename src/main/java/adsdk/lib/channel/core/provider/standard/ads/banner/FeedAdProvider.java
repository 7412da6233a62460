/*
 * Declares a provider that adds nothing to AdRequestBase and inherits it unchanged.
 */
package adsdk.lib.channel.core.provider.standard.ads.banner;

import app.ads.request.base.AdRequestBase;

public class FeedAdProvider extends AdRequestBase {

}
