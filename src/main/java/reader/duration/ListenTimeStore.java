package reader.duration;

import com.evveza.common.database.YYKv;

import app.download.DeviceConfig;

/**
 * Keeps one user's listen time as "userKey_time" under a single entry.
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
        String currUserKey = DeviceConfig.userSession.getUserKey();
        // Storage is read only when the user key changes; otherwise the cached count is returned.
        if (!currUserKey.equals(lastUserKey)) {
            String local = YYKv.getStringValueWithID(ReadDataKeys.PREF_NAME, ReadDataKeys.DAILY_LISTEN_TIME_KEY, "");
            if ("".equals(local) || !local.startsWith(currUserKey + "_") || local.lastIndexOf('_') != currUserKey.length()) {
                listenTime = 0;
            } else {
                // Parses the part after "userKey_". For user u42, the entry "u42_120" yields 120.
                listenTime = Integer.parseInt(local.substring((currUserKey + "_").length()));
            }
        }
        lastUserKey = currUserKey;
        return listenTime;
    }

    public void addListenTime(int time) {
        String currUserKey = DeviceConfig.userSession.getUserKey();
        // A user switch reloads the count from storage, and the write below
        // replaces any other user's entry.
        if (!currUserKey.equals(lastUserKey)) {
            getTodayListenTime();
        }
        lastUserKey = currUserKey;
        listenTime += time;
        YYKv.putStringValueWithID(ReadDataKeys.PREF_NAME, ReadDataKeys.DAILY_LISTEN_TIME_KEY, lastUserKey + "_" + listenTime);
    }


}
