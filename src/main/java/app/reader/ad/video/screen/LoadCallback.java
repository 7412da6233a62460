/*
 * Receives either the loaded slot or an error code and message.
 */
package app.reader.ad.video.screen;

import app.reader.ad.video.screen.slot.AdSlot2;

public interface LoadCallback {
    void onLoaded(AdSlot2 slot);
    void onLoadFail(int code, String message);
}
