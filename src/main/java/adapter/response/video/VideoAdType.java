/*
 * Empty subclass of AdRequestBase, adding no fields or methods.
 */
package adapter.response.video;

import app.ads.request.base.AdRequestBase;

public class VideoAdType extends AdRequestBase {
}
