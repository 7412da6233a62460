package app.meituan.rtb.parser.splash;

import app.ads.request.base.AdRequestBase;

/**
 * A Meituan ad shown full screen (draw), in the banner form the draw listener receives.
 */
public class MeituanSplashParser extends AdRequestBase {
}
