package app.common.text.charset;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset the ad request signatures encode their keys in. */
public final class CharsetConstants {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private CharsetConstants() {
    }
}
