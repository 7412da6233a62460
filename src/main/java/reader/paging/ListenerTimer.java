/*
 * Counts listening time with a self-repeating Handler message. start posts message 1 after
 * intervalSeconds. Each time the message is handled, the interval is added to ReadDurationTracker
 * if playState is "iflyPlaying" and the player reports playing. The listener supplies the book and
 * chapter ids, which are 0 when there is no listener. The message is then posted again until stop
 * removes all pending messages.
 */
package reader.paging;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.evveza.adreader.activity.EvveZaApplication;

import app.reader.feature.common.player.PlayerManager;
import reader.duration.ReadDurationTracker;

/**
 * 听书时长计时器
 *
 */
public class ListenerTimer {

    /**
     * 间隔时间,单位秒
     */
    public int intervalSeconds = 2;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        if (EvveZaApplication.playState.equals("iflyPlaying") && PlayerManager.getInstance().isPlaying()) {
                            int bookId = 0;
                            int chapId = 0;
                            if (null != listener) {
                                bookId = listener.bookId();
                                chapId = listener.chapterId();
                            }
                            ReadDurationTracker.getInstance().addListenDuration(intervalSeconds, bookId, chapId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The repost sits outside the try, so a failure in one tick does not stop the
                    // timer. Calling start twice runs two chains and counts the time twice.
                    handler.sendEmptyMessageDelayed(1, intervalSeconds * 1000L);
                    break;
            }
        }
    };

    public ListenerTimer() {
    }

    /**
     * 开启定时
     */
    public boolean start() {
        // For an interval of 0 or less, start posts nothing and returns false.
        if (intervalSeconds <= 0) {
            return false;
        }
        handler.sendEmptyMessageDelayed(1, intervalSeconds * 1000L);
        return true;
    }

    public void setListener(TimerListener listenerTimerListener) {
        this.listener = listenerTimerListener;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public TimerListener listener;

    public interface TimerListener {
        int bookId();

        int chapterId();
    }

}
