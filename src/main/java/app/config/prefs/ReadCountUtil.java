/*
 * Counts sign-dialog shows and cash-dialog reads, and keeps a SignRecord for each key, fetching
 * SignConf from CacheStore on every call. addReadCount and getReadCount choose between two
 * counters by isInFirstCycle. recordUserRead advances the shared daily and total cash counters and
 * stamps the record's timestamp, which getUserDailyCount later compares with today. Records are
 * read with getUserState and written back with saveUserState.
 */
package app.config.prefs;

import app.store.kv.CacheStore;

import com.evveza.common.util.Util;

public final class ReadCountUtil {

    /**
     * Increments the same counter that getReadCount reports for the current cycle, so the two stay
     * consistent.
     */
    public static void addReadCount() {
        SignConf conf = CacheStore.INSTANCE.get(SignConf.class);
        if (conf.isInFirstCycle()) {
            int count = conf.getShowCycleSignDlgCount();
            conf.setShowCycleSignDlgCount(++count);
        } else {
            int count = conf.getShowSignDlgCount();
            conf.setShowSignDlgCount(++count);
        }
    }

    public static int getReadCount() {
        SignConf conf = CacheStore.INSTANCE.get(SignConf.class);
        return conf.isInFirstCycle() ? conf.getShowCycleSignDlgCount()  : conf.getShowSignDlgCount();
    }

    public static void incrementUserCount(String ac) {
        SignConf.SignRecord userState= getUserState(ac);
        userState.status = userState.status + 1;
        saveUserState(ac, userState);
    }
    /**
     * Has a side effect: if the record's timestamp falls on another day, the shared today count is
     * reset to 0 before 0 is returned. The count is one value on SignConf, not kept per key; only
     * the date check uses ac.
     */
    public static int getUserDailyCount(String ac) {
        SignConf.SignRecord userState= getUserState(ac);
        if (Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd").equals(Util.Time.millis2String(userState.timestamp, "yyyy-MM-dd"))) {
            return CacheStore.INSTANCE.get(SignConf.class).getTodayCashDlgCount();
        }else {
            CacheStore.INSTANCE.get(SignConf.class).setTodayCashDlgCount(0);
        }
        return 0;
    }

    public static int getUserCount(String ac) {
        SignConf.SignRecord userState= getUserState(ac);
        return userState.status;
    }

    /**
     * A missing key yields a new SignRecord that is not put into the map until saveUserState is
     * called with it.
     */
    public static SignConf.SignRecord getUserState(String ac) {
        // empty对象
        SignConf.SignRecord userState = CacheStore.INSTANCE.get(SignConf.class).getUserSign().get(ac);
        return userState == null ? new SignConf.SignRecord() : userState;
    }

    public static boolean isUserDateToday(String ac) {
        SignConf.SignRecord userState= getUserState(ac);
        String today = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        return today.equals(userState.cofId);
    }

    public static boolean isDateToday() {
        String today = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        return today.equals(CacheStore.INSTANCE.get(SignConf.class).getLastWelfareSignShowTime());
    }

    /**
     * Example: with a timestamp from yesterday and a today count of 5, getUserDailyCount resets
     * the count and returns 0, so today becomes 1 and the total goes up by 1.
     */
    public static void recordUserRead(String ac) {
        SignConf.SignRecord userState= getUserState(ac);
        CacheStore ins= CacheStore.INSTANCE;
        int totalRead = ins.get(SignConf.class).getTotalCashDlgCount();
        ins.get(SignConf.class).setTodayCashDlgCount(getUserDailyCount(ac) + 1);
        ins.get(SignConf.class).setTotalCashDlgCount(totalRead + 1);
        userState.timestamp = System.currentTimeMillis();
        saveUserState(ac, userState);
    }

    public static void updateUserDate(String ac) {
        String today = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        SignConf.SignRecord userState= getUserState(ac);
        userState.cofId = today;
        saveUserState(ac, userState);
    }

    public static void saveUserState(String ac, SignConf.SignRecord userState) {
        CacheStore.INSTANCE.get(SignConf.class).getUserSign().put(ac, userState);
    }
}
