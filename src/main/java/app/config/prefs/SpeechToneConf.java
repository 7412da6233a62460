/*
 * Persists the chosen speech tone as one String under "selected_tone" in the "speech_tone" group,
 * through a getter and a setter that share the key.
 */
package app.config.prefs;

import app.common.config.annotation.ConfigClass;
import app.common.config.annotation.ConfigGetter;
import app.common.config.annotation.ConfigSetter;

@ConfigClass(name = "speech_tone")
public interface SpeechToneConf {
    @ConfigGetter(name = "selected_tone")
    public String getSelectedTone();

    @ConfigSetter(name = "selected_tone")
    public void setSelectedTone(String tone);
}
