package reader.app.ads.sdk.report;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The traffic percent set per partner (cp): the config and the partner adapters' setVolume store it,
 * the bid wrappers and price calculators read it to scale a partner's price. A partner with no percent
 * set reads 0, which the readers take as "use the default".
 */
public final class ThirdPartyReporter {

    private static final Map<String, Float> PERCENTS = new ConcurrentHashMap<>();

    private ThirdPartyReporter() {
    }

    public static void updatePercent(String cp, float percent) {
        if (cp != null) {
            PERCENTS.put(cp, percent);
        }
    }

    public static float getPlatformPercent(String cp) {
        Float percent = cp == null ? null : PERCENTS.get(cp);
        return percent == null ? 0f : percent;
    }
}
