/*
 * VolumeObserver calls this with the music stream volume ratio when it starts and after each
 * change.
 */
package app.audio;

public interface VolumeListener {
    void onVolumeChanged(float ratio);
}
