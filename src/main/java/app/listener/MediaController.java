/*
 * Declares general playback plus starting, with optional volume, and stopping named sounds.
 */
package app.listener;

public interface MediaController {
    void playSoundWithVolume(String soundName, float volume);

    void stopSound(String soundName);

    void play();

    void playSound(String soundName);
}
