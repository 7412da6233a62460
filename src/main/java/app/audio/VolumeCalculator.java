/*
 * Converts a current and maximum volume level into a ratio between 0 and 1.
 */
package app.audio;

public class VolumeCalculator {

    public float getVolumeRatio(int volume,int maxVolume){
        // Zero or negative inputs give 0, which also avoids dividing by zero; for example 7 of 15
        // gives about 0.467, and 20 of 15 is clamped to 1.
        if(maxVolume>0&&volume>0){
            float ratio = (float) volume / maxVolume;
            return ratio>1?1:ratio;
        }
        return 0F;
    }
}
