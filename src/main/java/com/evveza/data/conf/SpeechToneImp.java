/*
 * Keeps the selected speech tone string in the "speech_tone" table under the key "selected_tone",
 * mirrored in a public field, and isLazy returns false. loadMulti reads the value with the current
 * one (or "" if null) as the default, saveMulti writes it back, and setSelectedTone writes through
 * at once.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiData;

import app.config.prefs.SpeechToneConf;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

/**
 * SpeechTone数据处理类
 */
public final class SpeechToneImp implements SpeechToneConf, IMultiData {

    public String selectedTone = "";

    @Override
    public boolean isLazy() {
        return false;
    }

    @Override
    public String tableName() {
        return "speech_tone";
    }

    @Override
    public void loadMulti(boolean first) {
        selectedTone = AdSdkInitializer.instance.getStore().get("speech_tone", "selected_tone", selectedTone == null ? "" : selectedTone);
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("speech_tone", "selected_tone", selectedTone);
    }

    @Override
    public void setSelectedTone(String tone) {
        // Only the identical reference skips the write; null is stored as "".
        if (tone == this.selectedTone) return;
        if (tone == null) {
            tone = "";
        }
        this.selectedTone = tone;
        AdSdkInitializer.instance.getStore().put("speech_tone", "selected_tone", this.selectedTone);
    }

    @Override
    public String getSelectedTone() {
        return this.selectedTone;
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

}
