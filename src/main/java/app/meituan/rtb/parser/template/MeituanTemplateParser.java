package app.meituan.rtb.parser.template;

import app.ad.nativead.NativeAdImpl;

/**
 * A Meituan ad shown as a native (feed) ad in the app's templates.
 */
public class MeituanTemplateParser extends NativeAdImpl {
}
