// Stand-in for the vivo ad SDK (com.vivo.mobilead): the SDK's obfuscated report hook that the
// Pangle wrappers call on each request (c), load (d), show (b) and click (a). It sends nothing;
// each report is counted per kind and code id.
package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Map;

public class t0_2 {
    private static final Map<String, Integer> counts = new HashMap<>();

    /** A click on the ad with this code id and type. */
    public static void a(String codeId, int type) {
        record("click", codeId);
    }

    /** A show of the ad with this code id and type. */
    public static void b(String codeId, int type) {
        record("show", codeId);
    }

    /** A request for the code id, with the kind of ad requested. */
    public static void c(String codeId, int type) {
        record("request", codeId);
    }

    /** A load answer for the code id at this position. */
    public static void d(String codeId, int position) {
        record("load", codeId);
    }

    private static synchronized void record(String kind, String codeId) {
        String key = kind + ":" + codeId;
        Integer n = counts.get(key);
        counts.put(key, n == null ? 1 : n + 1);
    }
}
