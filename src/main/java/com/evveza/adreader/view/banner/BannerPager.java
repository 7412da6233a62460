/*
 * Shows banner pages one at a time in a horizontal RecyclerView with a snap helper, tracks the
 * settled page in currentItem and can turn pages on a timer. When scrolling stops on a new fully
 * visible page, the scroll listener updates currentItem and tells both listeners; setCurrentItem
 * and refreshPages do the same directly. The timer needs both playing (set by startAutoPlay,
 * cleared by stopAutoPlay) and autoRun; the next runnable checks both on each run and reposts
 * itself while they hold. Detaching removes the queued run but leaves playing set, so attaching
 * again restarts it.
 */
package com.evveza.adreader.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list of banner pages that snaps to one page at a time and, while auto play is on,
 * moves to the next page every delay (from the last back to the first). Listeners hear the index
 * of the page that settled.
 */
public class BannerPager extends RecyclerView {

    public interface OnIndexChangeListener {
        void onIndexChange(int index);
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    /** An adapter of banner pages: subclasses make a page's holder in onCreateView. */
    public abstract static class BannerAdapter<VH extends BannerViewHolder> extends RecyclerView.Adapter<VH> {

        /**
         * Subclasses build their holder here; onCreateViewHolder only forwards to it.
         */
        public abstract VH onCreateView(ViewGroup parent, int viewType);

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return onCreateView(parent, viewType);
        }
    }

    /** A page's holder: finds its views by id (kept after the first look-up) and carries the page's data. */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private Object data;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int id) {
            // A view found once is cached by id; an id with no view caches null, so it is looked
            // up again on each call.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }

        /**
         * bind and setData both only store the object that getData and getItem return.
         */
        public void bind(Object data) {
            this.data = data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }

        /** The page's data, as bind or setData gave it. */
        public Object getItem() {
            return data;
        }
    }

    private long delayTime = 3000;
    /**
     * Auto play is allowed by default, but no turn happens until startAutoPlay sets playing.
     */
    private boolean autoRun = true;
    private boolean playing;
    private int currentItem;
    private OnIndexChangeListener indexChangeListener;
    private OnPageSelectedListener pageSelectedListener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            Adapter<?> adapter = getAdapter();
            // With fewer than two pages the chain ends without reposting, so startAutoPlay must be
            // called again once pages are added.
            if (!playing || !autoRun || adapter == null || adapter.getItemCount() < 2) {
                return;
            }
            // Wraps from the last page to the first: with 4 pages at index 3, (3 + 1) % 4 = 0.
            // currentItem changes only once the scroll settles.
            smoothScrollToPosition((currentItem + 1) % adapter.getItemCount());
            // The next turn is timed from the start of this scroll, not from when it settles.
            postDelayed(this, delayTime);
        }
    };

    public BannerPager(@NonNull Context context) {
        this(context, null);
    }

    public BannerPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The snap helper makes each drag or fling stop on a single page.
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && getLayoutManager() instanceof LinearLayoutManager) {
                    // Gives NO_POSITION while no page is fully visible; that case and an unchanged
                    // index are ignored, so listeners hear only real changes.
                    int position = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (position != NO_POSITION && position != currentItem) {
                        currentItem = position;
                        notifyIndex(position);
                    }
                }
            }
        });
    }

    public void setBannerAdapter(BannerAdapter<?> adapter) {
        // A layout manager set earlier is kept; one is created only when none is set.
        if (getLayoutManager() == null) {
            setLayoutManager(new BannerLayoutManager(getContext()));
        }
        setAdapter(adapter);
        // Resets the index without scrolling or telling the listeners.
        currentItem = 0;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    /** Turns auto play on or off; on, it starts again from the page shown. */
    public void setAutoRun(boolean autoRun) {
        this.autoRun = autoRun;
        if (autoRun) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    public void startAutoPlay() {
        // Removing first keeps exactly one run queued however often this is called.
        removeCallbacks(next);
        playing = true;
        postDelayed(next, delayTime);
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(next);
    }

    public void setCurrentItem(int position) {
        // Negative positions become 0. Listeners are told even if the index is unchanged, unlike
        // the scroll path.
        currentItem = Math.max(0, position);
        scrollToPosition(currentItem);
        notifyIndex(currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** The adapter's pages changed: shows them again from the first. */
    public void refreshPages() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        setCurrentItem(0);
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        indexChangeListener = listener;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        pageSelectedListener = listener;
    }

    private void notifyIndex(int index) {
        if (indexChangeListener != null) {
            indexChangeListener.onIndexChange(index);
        }
        if (pageSelectedListener != null) {
            pageSelectedListener.onPageSelected(index);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only a timer that was playing before the view was detached.
        if (playing) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // playing stays as it was, so a later attach can resume the timer.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
