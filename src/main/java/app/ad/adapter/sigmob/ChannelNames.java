/*
 * Maps an ad platform name to a channel ID string by exact, case-sensitive match; null or any
 * unlisted name gives "10001".
 */
package app.ad.adapter.sigmob;

public final class ChannelNames {
    public static String getChannelId(String channelNames) {
        return "sigmobsdk".equals(channelNames) ? "1"
                : "toutiao".equals(channelNames) ? "2"
                : "guangdiantong".equals(channelNames) ? "3"
                : "kuaishou".equals(channelNames) ? "4"
                : "baidu".equals(channelNames) ? "5" : "10001";
    }
}
