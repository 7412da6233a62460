package tc.tq.t0.t0.util;

import android.content.Context;

import instant.router.sdk.core.query.QueryBuilder;

public class VersionedQuery {
    /**
     * The builder is chosen from the host version code on every call. Nothing is cached.
     */
    public static String query(Context context, String str, String str2) {
        // Hosts with version code 40100 or later use the newer builder
        if (AppVersion.getVersionCode(context) >= 40100) {
            return QueryBuilder.buildQueryNew(str, str2);
        }
        return QueryBuilder.buildQuery(str, str2);
    }
}
