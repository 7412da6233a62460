package sdk.ad.cpc.ordering;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The ad networks whose splash-type ads the reading pool must not show in its splash-compatible
 * layout.
 */
public class SplashCompatManager {

    private static final SplashCompatManager INSTANCE = new SplashCompatManager();

    private final Set<String> excludedCps = new HashSet<>();

    public static SplashCompatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setExcludedCps(Collection<String> cps) {
        excludedCps.clear();
        if (cps != null) {
            excludedCps.addAll(cps);
        }
    }

    public synchronized boolean isExcludedCp(String cp) {
        return cp != null && excludedCps.contains(cp);
    }
}
