/*
 * Gson-mapped word filter: a status code plus the word list.
 */
package app.ad.config.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlockedWordsCfg {
    @SerializedName(value = "status")
    public int status;
    @SerializedName(value = "words")
    public List<String> words;

    /**
     * A missing status defaults to 0, so absent config reads as disabled.
     */
    public boolean isEnabled() {
        return status == 1;
    }
}
