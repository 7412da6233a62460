/*
 * Declares one hook that is handed a listener for ReadInitConfig responses.
 */
package app.ad.appinit;

import com.evveza.common.http.base.NewApiListener;

import app.ad.config3.ReadInitConfig;

public interface AppInitCallback {
    void load(NewApiListener<ReadInitConfig> listener);
}
