/*
 * Contract for clearing a book's cached ads and requesting its ReadAdConfig, plus the shared log
 * tag.
 */
package app.ad.request;

import com.evveza.common.http.base.NewApiListener;

import app.ad.config3.ReadAdConfig;

public interface ReadAdApi {
    String TAG = "YYReadSupport";

    void clearAdCache(int bookId);

    void requestAdConfig(int bookId, NewApiListener<ReadAdConfig> listener);
}
