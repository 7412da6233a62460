/*
 * Hands out one reporter per promotion position id and sends its show and click events to
 * StatTracker, each tagged with the position and the content id.
 */
package app.core.main.manager.ad;

import java.util.HashMap;
import java.util.Map;

import app.reader.core.stat.trace.StatTracker;

/**
 * Show and click reports of content placed at a numbered promotion position (e.g. "7001", the
 * bookshelf's recommend pop-up), one reporter per position.
 */
public class AdStatManager {

    public static final AdStatManager INSTANCE = new AdStatManager();

    private final Map<String, Position> positions = new HashMap<>();

    /**
     * Synchronized so that concurrent callers asking for the same id share one Position, created
     * on the first request.
     */
    public synchronized Position forPosition(String positionId) {
        Position position = positions.get(positionId);
        if (position == null) {
            position = new Position(positionId);
            positions.put(positionId, position);
        }
        return position;
    }

    public static class Position {
        private final String positionId;

        Position(String positionId) {
            this.positionId = positionId;
        }

        public void reportShow(String contentId) {
            report("show", contentId);
        }

        public void reportClick(String contentId) {
            report("click", contentId);
        }

        private void report(String action, String contentId) {
            HashMap<String, String> ext = new HashMap<>();
            ext.put("pos", positionId);
            ext.put("contentId", contentId);
            // For position "7001" and a click, this tracks the event "ad_pos_7001" with action
            // "click" and with pos and contentId in the extras.
            StatTracker.getInstance().track("ad_pos_" + positionId, action, ext);
        }
    }
}
