/*
 * Collects reading and listening time for upload through one shared instance. Per-book records in
 * bookRecords gather read and listen seconds, page-turn counts and the chapter ids seen, while
 * plain counters hold the totals and a power sum. Once scheduleUpload has run, uploadRecords fires
 * every 60 seconds on that thread's Looper. Each run sends the counters with a snapshot of the
 * records, clears both, and reports pending read time through flushPending. flushRecords does the
 * same work at once without scheduling another run.
 */
package reader.duration;

import android.os.Handler;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.ValidDurationDetailBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ad.core.AppContext;
import app.reader.core.data.stat.UserSession;
import app.reader.feature.service.report.RecordUploader;
import app.exchange.ReadConfigManager;

/**
 * 阅读计时和数据上报
 */
public class ReadDurationTracker {
    /**
     * pendingReadSeconds rises along with readSeconds, but flushPending zeroes it separately after
     * reporting it on its own.
     */
    private int readSeconds = 0, pendingReadSeconds = 0, listenSeconds = 0, power;
    public Map<Integer, ValidDurationDetailBean> bookRecords = new ConcurrentHashMap<>();

    /**
     * Merges time into the book's record. A new record starts with this chapter; an existing one
     * adds the seconds and appends the chapter id only if it is absent. savedId is unboxed, so ids
     * are compared by value.
     */
    private synchronized void recordDuration(int bookId, int chapterId, int readTime, int listenerTime) {
        ValidDurationDetailBean bookRecord = bookRecords.get(bookId);
        if (null == bookRecord) {
            bookRecord = new ValidDurationDetailBean();
            bookRecord.bid = bookId;
            bookRecord.cids.add(chapterId);
            bookRecord.reads = readTime;
            bookRecord.listens = listenerTime;
            bookRecords.put(bookId, bookRecord);
        } else {
            bookRecord.reads += readTime;
            bookRecord.listens += listenerTime;
            boolean found = false;
            for (Integer savedId : bookRecord.cids) {
                if (savedId == chapterId) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                bookRecord.cids.add(chapterId);
            }
        }
    }

    private synchronized void clearRecords() {
        bookRecords.clear();
    }

    public static final ReadDurationTracker INSTANCE = new ReadDurationTracker();

    private ReadDurationTracker() {
    }

    public static ReadDurationTracker getInstance() {
        return INSTANCE;
    }

    private void uploadRecords() {
        try {
            // When skipEmptyReport() is true, a minute with no read or listen seconds sends
            // nothing. If the upload throws, the reset calls are skipped and the counters carry
            // into the next attempt, which is still scheduled below.
            if ((!AppContext.skipEmptyReport()) || readSeconds > 0 || listenSeconds > 0) {
                RecordUploader.upload(EvveZaApplication.getContext(), readSeconds, listenSeconds, power, snapshotRecords());
                clearRecords();
                flushPending();
                resetCounters();
                resetListenSeconds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        scheduleUpload();
    }

    private void resetListenSeconds() {
        listenSeconds = 0;
    }

    private void resetCounters() {
        readSeconds = 0;
        pendingReadSeconds = 0;
        power = 0;
    }

    /**
     * The list holds the same record objects as the map, not copies. Clearing the map afterwards
     * leaves the list intact.
     */
    private synchronized List<ValidDurationDetailBean> snapshotRecords() {
        List<ValidDurationDetailBean> snapshot = new ArrayList<>();
        for (Map.Entry<Integer, ValidDurationDetailBean> record : bookRecords.entrySet()) {
            snapshot.add(record.getValue());
        }
        return snapshot;
    }

    /**
     * Counts a page turn in the prev or next tally and records the chapter id in the same way
     * recordDuration does.
     */
    public synchronized void recordPage(int bookId, int chapterId, boolean prev) {
        ValidDurationDetailBean bookRecord = bookRecords.get(bookId);
        if (null == bookRecord) {
            bookRecord = new ValidDurationDetailBean();
            bookRecord.bid = bookId;
            bookRecord.cids.add(chapterId);
            if (prev) {
                bookRecord.pages_prev++;
            } else {
                bookRecord.pages_next++;
            }
            bookRecords.put(bookId, bookRecord);
        } else {
            if (prev) {
                bookRecord.pages_prev++;
            } else {
                bookRecord.pages_next++;
            }
            boolean found = false;
            for (Integer savedId : bookRecord.cids) {
                if (savedId == chapterId) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                bookRecord.cids.add(chapterId);
            }
        }
    }

    public void addPower(int power) {
        this.power += power;
    }

    public int getPendingReadSeconds() {
        return pendingReadSeconds;
    }

    public void addListenDuration(int delta, int bookId, int chapterId) {
        recordDuration(bookId, chapterId, 0, delta);
        listenSeconds += delta;
        // Listen time also feeds the per-day count kept by ListenTimeStore.
        ListenTimeStore.getInstance().addListenTime(delta);
    }

    public void addReadDuration(int delta, int bookId, int chapterId) {
        recordDuration(bookId, chapterId, delta, 0);
        readSeconds += delta;
        pendingReadSeconds += delta;
        String message = "mReadSeconds = " + readSeconds;
    }

    public void flushRecords() {
        try {
            // Adds 3 seconds before the one-off upload, so readSeconds is above 0 and this flush
            // always passes the skipEmptyReport check. power is sent as 0 here.
            readSeconds += 3;
            if ((!AppContext.skipEmptyReport()) || readSeconds > 0 || listenSeconds > 0) {
                RecordUploader.upload(EvveZaApplication.getContext(), readSeconds, listenSeconds, 0, snapshotRecords());
                clearRecords();
                flushPending();
                resetCounters();
                resetListenSeconds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void flushPending() {
        ReadConfigManager.getInstance().save();
        UserSession.reportReadTime(pendingReadSeconds, 0);
        pendingReadSeconds = 0;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one. Each call starts another self-repeating upload chain.
     */
    public void scheduleUpload() {
        new Handler().postDelayed(this::uploadRecords, 60 * 1000);
    }
}
