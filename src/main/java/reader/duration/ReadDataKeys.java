/*
 * Holds the storage file name and entry key for the daily listen-time record.
 */
package reader.duration;

public interface ReadDataKeys {

    String PREF_NAME = "p_read_data";
    String DAILY_LISTEN_TIME_KEY = "daily_listener_time";

}
