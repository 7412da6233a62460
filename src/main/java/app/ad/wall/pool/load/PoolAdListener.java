/*
 * Receives a pool load's outcome: a ready PoolAd, or an AdErrorCodes code and its message.
 */
package app.ad.wall.pool.load;

import androidx.annotation.NonNull;

import app.ad.wall.pool.ad.PoolAd;

public interface PoolAdListener {
    void onLoaded(@NonNull PoolAd cpuAd);

    void onError(int code, String msg);
}
