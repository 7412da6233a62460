package com.evveza.ad.reader.bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Today's state of the chapter-end "watch a video, withdraw cash" card: one status per cash step,
 * how often the card was shown, which tip it is at and when the last video reward came.
 */
public class WithdrawLocalData {

    /** Cash steps on the card (cash1 to cash3 of the config). */
    public static final int ITEM_COUNT = 3;

    /** yyyy-MM-dd of the day this state belongs to. */
    public String date;
    public List<ItemStatus> itemStatus = new ArrayList<>();
    public int exposedCount;
    public int tipsIndex;
    public long lastSucceedTime;

    public static class ItemStatus {
        /** 0 locked, 1 a video may be watched, 2 may be withdrawn, 3 withdrawn. */
        public int state;
        /** The reward's claim code, sent with the withdrawal. */
        public String claimCode;
    }

    /**
     * A fresh state for today: the first step open for a video, the others locked.
     */
    public static WithdrawLocalData newState() {
        WithdrawLocalData data = new WithdrawLocalData();
        data.date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        for (int i = 0; i < ITEM_COUNT; i++) {
            ItemStatus status = new ItemStatus();
            status.state = i == 0 ? 1 : 0;
            data.itemStatus.add(status);
        }
        return data;
    }
}
