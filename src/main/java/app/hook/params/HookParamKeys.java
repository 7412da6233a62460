/*
 * String constants, mostly key names plus the value "1"; interface fields are implicitly public,
 * static and final, so they are compile-time constants.
 */
package app.hook.params;

public interface HookParamKeys {
    String HIDE_SPLASH_KEY = "hideSplash";
    String SRC_KEY = "__src__";
    String SRC_SHORT_KEY = "_src_";
    String SOURCE_KEY = "source";
    String TYPE_KEY = "type";
    String VALUE_ONE = "1";
    String CHANNEL_ID_KEY = "channelId";
    String BOOK_INFO_KEY = "bookInfo";
}
