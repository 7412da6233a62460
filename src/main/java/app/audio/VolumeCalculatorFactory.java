/*
 * Hands out a new VolumeCalculator on each call to createCalculator.
 */
package app.audio;

public class VolumeCalculatorFactory {
    public VolumeCalculator createCalculator(){
        return new VolumeCalculator();
    }
}
