/*
 * Single-method callback that receives a non-null ReadAdConfig once the config has loaded.
 */
package app.ad.request;

import androidx.annotation.NonNull;

import app.ad.config3.ReadAdConfig;

public interface AdConfigCallback {
    void onAdConfigLoaded(@NonNull ReadAdConfig config);
}
