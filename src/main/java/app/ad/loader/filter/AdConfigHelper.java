package app.ad.loader.filter;

import java.util.HashMap;
import java.util.Map;

import ad.content.model.AdContentItem;
import app.ad.config.bean.DynamicReqCfg;

/**
 * The user's value per cp for dynamic requests: the price level (content type) of the last
 * level that filled for that cp. Only the cps listed in the dynamic config take part; a cp
 * without a filled level holds {@link #UNFILLED}.
 */
public class AdConfigHelper {

    public static final int UNFILLED = -1;

    private static final Map<String, Integer> cpMap = new HashMap<>();

    /** Registers the config's cps; a cp already known keeps its value. */
    public static synchronized void initCpMapWithDynamicConfig(DynamicReqCfg config) {
        if (config == null || config.cpList == null) return;
        for (String cp : config.cpList) {
            if (cp != null && !cpMap.containsKey(cp)) {
                cpMap.put(cp, UNFILLED);
            }
        }
    }

    /** A fill of a registered cp records the item's price level as that cp's user value. */
    public static synchronized void recordResult(AdContentItem adContentItem, boolean fail) {
        if (fail || adContentItem == null || adContentItem.config == null) return;
        String cp = adContentItem.config.cp;
        if (cp != null && cpMap.containsKey(cp)) {
            cpMap.put(cp, adContentItem.getContentType());
        }
    }

    /** Whether the cp is one of the dynamic config's cps. */
    public static synchronized boolean isDynamicCp(String cp) {
        return cp != null && cpMap.containsKey(cp);
    }

    public static synchronized boolean hasFilledUserValue(String cp) {
        Integer value = cp == null ? null : cpMap.get(cp);
        return value != null && value != UNFILLED;
    }

    public static synchronized boolean allUserValueFilled() {
        for (Integer value : cpMap.values()) {
            if (value == UNFILLED) return false;
        }
        return true;
    }

    /** The cp's user price level, or {@link #UNFILLED}. */
    public static synchronized int getContentTypeOf(String cp) {
        Integer value = cp == null ? null : cpMap.get(cp);
        return value == null ? UNFILLED : value;
    }
}
