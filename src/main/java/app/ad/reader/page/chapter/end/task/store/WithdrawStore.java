package app.ad.reader.page.chapter.end.task.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evveza.ad.reader.bean.WithdrawLocalData;
import com.google.gson.Gson;

import java.util.List;

import app.ad.core.AppContext;
import app.bean.AdStrategy;

/**
 * Keeps the withdraw card's WithdrawLocalData across runs (JSON in the app's preferences) and
 * answers the questions the card asks about it.
 */
public final class WithdrawStore {

    private static final String PREFS = "reward_withdraw";
    private static final String KEY = "local_data";

    private WithdrawStore() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The stored state, or a fresh one for today when nothing (readable) is stored.
     */
    public static WithdrawLocalData load() {
        String json = prefs().getString(KEY, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                WithdrawLocalData data = new Gson().fromJson(json, WithdrawLocalData.class);
                if (data != null && data.itemStatus != null) {
                    return data;
                }
            } catch (RuntimeException ignored) {
                // An unreadable record is replaced by a fresh state.
            }
        }
        return WithdrawLocalData.newState();
    }

    public static void save(WithdrawLocalData data) {
        if (data == null) {
            return;
        }
        prefs().edit().putString(KEY, new Gson().toJson(data)).apply();
    }

    /**
     * True when every step has been withdrawn (state 3).
     */
    public static boolean isAllClaimed(List<WithdrawLocalData.ItemStatus> items) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        for (WithdrawLocalData.ItemStatus item : items) {
            if (item.state != 3) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when nothing is left to do today: every step withdrawn.
     */
    public static boolean isAllDone(List<WithdrawLocalData.ItemStatus> items) {
        return isAllClaimed(items);
    }

    /**
     * The cash of the step at position (0-based), in cents: cash1, cash2 or cash3 of the config.
     */
    public static int calcAmount(int position, AdStrategy cfg) {
        if (cfg == null) {
            return 0;
        }
        switch (position) {
            case 0:
                return cfg.cash1;
            case 1:
                return cfg.cash2;
            case 2:
                return cfg.cash3;
            default:
                return 0;
        }
    }
}
