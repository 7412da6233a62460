/*
 * Maps a JSON tactic type together with a list of levels. Each level has start and end bounds, and
 * nothing here checks their order or overlap.
 */
package video.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TacticCfg {
    @SerializedName("tacticType")
    public int tacticType;
    @SerializedName("rtlList")
    public List<TacticLevel> levelItems;

    public static class TacticLevel {
        @SerializedName("end")
        public int end;
        @SerializedName("start")
        public int start;
        @SerializedName("level")
        public int level;
    }
}
