package reader.duration;

import com.evveza.common.YYUtils;
import com.evveza.common.database.YYKv;

import app.download.DeviceConfig;

/**
 * Keeps one user's listen time today as "userKey-yyyy-MM-dd_time" under a single entry.
 */
public class ListenTimeStore {

    private String lastUserKey;
    private int listenTime;

    private ListenTimeStore() {
    }

    public static ListenTimeStore getInstance() {
        return INSTANCE;
    }

    public static final ListenTimeStore INSTANCE = new ListenTimeStore();

    public int getTodayListenTime() {
        String currUserKey = DeviceConfig.userSession.getUserKey() + "-" + YYUtils.getSimpleDate();
        // Storage is read only when the user or the day changes; otherwise the cached count is
        // returned. Another day's entry counts as 0.
        if (!currUserKey.equals(lastUserKey)) {
            String local = YYKv.getStringValueWithID(ReadDataKeys.PREF_NAME, ReadDataKeys.DAILY_LISTEN_TIME_KEY, "");
            if ("".equals(local) || !local.startsWith(currUserKey + "_") || local.lastIndexOf('_') != currUserKey.length()) {
                listenTime = 0;
            } else {
                // Parses the part after "userKey-day_". For user u42, the entry "u42-2026-12-18_120"
                // yields 120 on that day.
                listenTime = Integer.parseInt(local.substring((currUserKey + "_").length()));
            }
        }
        lastUserKey = currUserKey;
        return listenTime;
    }

    public void addListenTime(int time) {
        String currUserKey = DeviceConfig.userSession.getUserKey() + "-" + YYUtils.getSimpleDate();
        // A user or day switch reloads the count from storage, and the write below
        // replaces any other user's or day's entry.
        if (!currUserKey.equals(lastUserKey)) {
            getTodayListenTime();
        }
        lastUserKey = currUserKey;
        listenTime += time;
        YYKv.putStringValueWithID(ReadDataKeys.PREF_NAME, ReadDataKeys.DAILY_LISTEN_TIME_KEY, lastUserKey + "_" + listenTime);
    }


}
