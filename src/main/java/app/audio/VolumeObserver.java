/*
 * Watches system settings and reports the music stream volume to a VolumeListener as a ratio
 * computed by VolumeCalculator. start records the current ratio, notifies the listener once and
 * then registers for setting changes. Each onChange rereads the volume and notifies only when the
 * ratio differs from the one kept in lastVolume. stop undoes the registration made by start.
 */
package app.audio;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {

    /**
     * Context.
     */
    private final Context context;

    /**
     * The audio manager.
     */
    private final AudioManager audioManager;

    /**
     * The volume calculator.
     */
    private final VolumeCalculator calculator;

    /**
     * The volume listener.
     */
    private final VolumeListener listener;

    /**
     * Last volume value.
     */
    private float lastVolume;

    public VolumeObserver(Handler handler,Context context,VolumeCalculator calculator,VolumeListener listener){
        // The handler goes to ContentObserver, which posts onChange to that handler's thread.
        super(handler);
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.calculator = calculator;
        this.listener = listener;
    }

    private float readVolume(){
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return calculator.getVolumeRatio(current,max);
    }

    private void notifyListener(){
        listener.onVolumeChanged(lastVolume);
    }

    private boolean volumeChanged(float volume){
        // Exact float comparison works here because both values come from the same calculation, so
        // equal volume levels give equal ratios.
        return volume != lastVolume;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volume = readVolume();
        // Any setting under Settings.System triggers onChange, so this check suppresses
        // notifications when something other than the volume changed.
        if(volumeChanged(volume)){
            lastVolume = volume;
            notifyListener();
        }
    }

    public void start(){
        // Seeding lastVolume before registering means a later onChange notifies only if the volume
        // moved after start.
        lastVolume = readVolume();
        notifyListener();
        // Passing true also delivers changes for URIs below Settings.System.CONTENT_URI.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI,true,this);
    }

    public void stop(){
        context.getContentResolver().unregisterContentObserver(this);
    }
}
