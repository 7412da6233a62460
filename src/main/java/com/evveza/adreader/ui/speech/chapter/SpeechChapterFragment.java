/*
 * Shows a bottom-sheet chapter catalogue for speech playback, where tapping a row jumps to that
 * chapter and closes the sheet. The host activity supplies the chapter list, the sort order and
 * the jump action through CatalogListener, and onAttach enforces this. onViewCreated reads the
 * book from the shelf, binds the list and calls updateSortState. updateSortState fills the header,
 * starts a single background pass that marks each chapter as downloaded or read, and highlights
 * the current chapter. The sort button reverses the listener's list in place, and ChapterAdapter
 * renders rows straight from that same list and the two status maps.
 */
package com.evveza.adreader.ui.speech.chapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.view.WaveLineView;
import com.evveza.common.ClickUtil;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.reader.core.stat.trace.StatTracker;
import app.reader.feature.service.data.StorageUtils;
import app.reader.core.data.stat.UserSession;
import app.reader.core.data.manager.BookShelfManager;
import app.exchange.ReadConfigManager;
import app.download.ChapterCache;
import app.core.reader.tools.ChapterStatus;
import app.core.util.helper.ToastHelper;

/**
 * Expects arguments from newInstance and a host that implements CatalogListener; without either
 * the sheet dismisses itself or throws on attach.
 */
public class SpeechChapterFragment extends YYBottomSheetDialogFragment implements View.OnClickListener {

    public static final String TAG = "speech_chapter_tag";
    private static final String BOOK_ID_KEY = "speech_chapter_book_id";
    private static final String CHAPTER_ID_KEY = "speech_chapter_chapter_id";

    /**
     * Same list object the listener returns, so reversing it here also reorders it for the
     * listener.
     */
    private List<ChapterInfo> chapterList;
    private ListView listView;
    private int bookId;
    private int chapterId;
    private BookShelfItem bookShelfItem;
    /**
     * Zero makes the header show the latest chapter name; any other value shows the total chapter
     * count instead.
     */
    private int fullFlag = 0;
    private int chapterCount = 0;
    private BottomSheetBehavior<View> bottomSheetBehavior;

    private TextView stateTextView, sortTextView;
    private AppCompatImageView sortImageView, backImageView;
    /**
     * Set in onAttach and cleared in onDetach, so callers outside that window must check it for
     * null.
     */
    public CatalogListener listener;
    /**
     * Keyed by chapter id with value 1 or 0, and written only on the main thread from
     * loadChapterStates; it stays empty until the background pass posts its result.
     */
    private HashMap<Integer, Integer> downloadedMap = new HashMap<>();
    private HashMap<Integer, Integer> readMap = new HashMap<>();
    /**
     * Guards loadChapterStates so the background status scan runs at most once per fragment
     * instance, even though updateSortState may be called again.
     */
    private boolean taskSubmitted = false;

    /**
     * Packs the book and current chapter ids into the arguments, which onViewCreated reads back; a
     * missing key leaves the id at 0.
     */
    public static SpeechChapterFragment newInstance(int bookId, int chapterId) {
        SpeechChapterFragment fragment = new SpeechChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BOOK_ID_KEY, bookId);
        bundle.putInt(CHAPTER_ID_KEY, chapterId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Contract the host activity must fulfil; the fragment keeps no chapter data or order state of
     * its own.
     */
    public interface CatalogListener {
        void chapterName(String chapterName);

        List<ChapterInfo> getChapterList();

        void gotoChapter(int chapterId);

        boolean isPositiveOrder();

        void setPositiveOrder();
    }

    public SpeechChapterFragment() {
    }

    /**
     * The position indexes the list in its current, possibly reversed order, because the adapter
     * renders that same list, so no index mapping is needed here.
     */
    private void onChapterItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int chapterId = chapterList.get(position).getChapterID();
        listener.gotoChapter(chapterId);// 跳转到所选中的章节
        HashMap<String, String> params = new HashMap<>();
        params.put("chapterId", chapterId + "");
        StatTracker.getInstance().track("12-54-20", "click",
                StatTracker.getInstance().buildParams(bookId, "", params));
        dismiss();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Failing fast here means the rest of the fragment can assume a listener exists until
        // onDetach.
        if (context instanceof CatalogListener)
            listener = (CatalogListener) context;
        else {
            throw new RuntimeException(context.toString() + " must implement CatalogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YYDialog2);
    }

    /**
     * Runs on every start, so the night mask follows the current reading setting each time the
     * sheet is shown again.
     */
    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null)
            return;
        // The mask is shown in night mode and hidden otherwise, and any failure while reading
        // settings is only logged so the sheet still opens.
        View bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null && getActivity() != null) {
            try {
                ReadSettingInfo readSettingInfo = ReadConfigManager.getInstance().getReadSetting();
                if (readSettingInfo != null && readSettingInfo.isNight()) {
                    bottomSheet.findViewById(R.id.speech_chapter_mask).setVisibility(View.VISIBLE);
                } else {
                    bottomSheet.findViewById(R.id.speech_chapter_mask).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the sheet container's default background lets the inflated layout's own
            // background and rounded shape show through.
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The sheet height is known only once the dialog is shown, so the behaviour is
            // configured in this listener rather than at inflate time.
            getDialog().setOnShowListener(dialogInterface -> {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // Setting peek height to the full sheet height makes the collapsed state show the
                // whole sheet, and turning off hideable stops a swipe from hiding it.
                behavior.setPeekHeight(bottomSheet.getHeight());
                behavior.setHideable(false);
                // Asks the dialog's root to lay out again so the new peek height applies right
                // away.
                coordinatorLayout.getParent().requestLayout();
            });
        }
        return View.inflate(getContext(), R.layout.fragment_bottom_sheet_speech_chapter, null);
    }

    @RequiresApi(api = 23)
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment may be detached or the host may lack the listener, so closing here avoids
        // binding against missing objects.
        if (getActivity() == null || getContext() == null || listener == null) {
            dismiss();
            return;
        }

        chapterList = listener.getChapterList();
        // A null list leaves the views unbound and the sheet open but empty.
        if (chapterList == null)
            return;

        try {
            ReadSettingInfo readSettingInfo = ReadConfigManager.getInstance().getReadSetting();
            // Night mode wins over the skin check; skin value 5 gets the brown navigation bar, and
            // every other case uses light bars with dark status text.
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .navigationBarColor(R.color.color_night)
                        .init();
            } else if (readSettingInfo != null && readSettingInfo.getSkin() == 5) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .navigationBarColor(R.color.color_brown)
                        .init();
            } else {
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.color_white)
                        .init();
            }

            Bundle bundle = getArguments();
            if (bundle != null) {
                bookId = bundle.getInt(BOOK_ID_KEY);
                chapterId = bundle.getInt(CHAPTER_ID_KEY);
            }
            bookShelfItem = BookShelfManager.getInstance().getBookById(bookId);
            // A book that is not on the shelf has no serial flag or chapter count for the header,
            // so a toast is shown and the sheet closes.
            if (bookShelfItem == null) {
                ToastHelper.show(getActivity(), "缺少书籍信息", Toast.LENGTH_SHORT);
                dismiss();
                return;
            }

            listView = view.findViewById(R.id.lv_chapter_list);

            stateTextView = view.findViewById(R.id.book_state_tv);
            sortTextView = view.findViewById(R.id.speech_chapter_sort_tv);
            sortImageView = view.findViewById(R.id.speech_chapter_sort_img);
            backImageView = view.findViewById(R.id.speech_chapter_back_img);

            listView.setAdapter(new ChapterAdapter(getActivity()));
            listView.setOnItemClickListener(this::onChapterItemClick);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) listView.getLayoutParams();
            // The list is fixed at 60% of the screen height, and because the peek height is set
            // from the sheet's measured height, this also decides how tall the whole sheet
            // appears.
            layoutParams.height = (int) (Util.Size.getScreenHeight() * 0.6);
            listView.setLayoutParams(layoutParams);

            fullFlag = bookShelfItem.getFullFlag();
            chapterCount = bookShelfItem.getChapterCount();

            sortTextView.setOnClickListener(this);
            sortImageView.setOnClickListener(this);
            backImageView.setOnClickListener(this);

            // Must run after the views, listener and book fields are set, since it reads all of
            // them.
            updateSortState();

            StatTracker.getInstance().track("12-54-19", "show", new HashMap<>());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no listener this is treated as positive order. The label and icon name the order the
     * button switches to, and the header shows the chapter at the list's end. Example: with 300
     * chapters in positive order it shows index 299, the newest chapter, while in reverse order
     * the newest chapter sits at index 0.
     */
    public void updateSortState() {
        int resId;
        String sort;
        if (listener != null ? listener.isPositiveOrder() : true) {
            sort = "neg";
            resId = getSortIconRes(sort);
            sortTextView.setText(sortTextView.getContext().getString(R.string.book_detail_chapter_dao));
            //章节更新状况
            String temp = "";
            if (chapterList.size() > 0) {
                temp = chapterList.get(chapterList.size() - 1).getChapterName();
            }
            showLatestChapterName(temp);
        } else {
            sort = "pos";
            resId = getSortIconRes(sort);
            sortTextView.setText(sortTextView.getContext().getString(R.string.book_detail_chapter_zheng));
            //章节更新状况
            String temp = "";
            if (chapterList.size() > 0) {
                temp = chapterList.get(0).getChapterName();
            }
            showLatestChapterName(temp);
        }
        // The brown icon is only a fallback for a non-positive resource id.
        if (resId > 0)
            sortImageView.setImageResource(resId);
        else
            sortImageView.setImageResource(R.drawable.vector_catalog_brown_neg);

        // Starts the status scan once; later calls return at once because of taskSubmitted.
        loadChapterStates();
        ChapterAdapter adapter = (ChapterAdapter) listView.getAdapter();
        // Scrolls to and highlights the current chapter by id. If no id matches, the adapter keeps
        // its previous selected position, which starts at 0.
        for (int i = 0; i < chapterList.size(); i++) {
            ChapterInfo chapterInfo = chapterList.get(i);
            if (chapterInfo.getChapterID() == chapterId) {
                listView.setSelection(i);
                adapter.highlightPosition(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * For a finished book the chapter name is ignored and the count from the shelf item is shown.
     */
    private void showLatestChapterName(String latestChapter) {
        if (fullFlag == 0) {
            stateTextView.setText("连载至  " + latestChapter);
        } else {
            stateTextView.setText(stateTextView.getContext().getString(R.string.end_count_chapter, String.valueOf(chapterCount)));
        }
    }

    @Override
    public void dismiss() {
        super.dismissDialog();
    }

    public int getChapterCount() {
        if (chapterList == null)
            return 0;
        return chapterList.size();
    }

    /**
     * Maps a position given in positive order onto the list when the listener reports reverse
     * order. Example: with 10 chapters in reverse order, pos 0 becomes index 9 and pos 9 becomes
     * index 0. Out-of-range positions, or an empty or null list, give null.
     */
    public ChapterInfo getChapterAt(int pos) {
        if (chapterList == null || chapterList.size() <= 0)
            return null;

        if (listener != null ? !listener.isPositiveOrder() : false) {
            pos = chapterList.size() - pos - 1;
        }
        if (pos >= 0 && pos < chapterList.size())
            return chapterList.get(pos);
        return null;
    }

    public List<ChapterInfo> getChapters() {
        return chapterList;
    }

    public int getSortIconRes(String sort) {
        if ("pos".equals(sort))
            return R.drawable.vector_catalog_gray_pos;
        return R.drawable.vector_catalog_gray_neg;
    }

    /**
     * Copies the list before going to the background so that a sort click, which reverses
     * chapterList on the main thread, cannot change it during iteration.
     */
    private void loadChapterStates() {
        if (listView.getContext() == null || taskSubmitted)
            return;
        taskSubmitted = true;
        final List<ChapterInfo> chapters = new ArrayList<>(chapterList);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.MEDIUM) {
                    @Override
                    public void run() {
                        // Reads the cached string of read chapter ids for this user and book. A
                        // null result concatenates to "-null", so no chapter counts as read.
                        String readChapter = ChapterCache.INSTANCE.readChapter(listView.getContext(),
                                UserSession.getUserId(), String.valueOf(bookId));
                        HashMap<Integer, Integer> downloaded = new HashMap<>();
                        HashMap<Integer, Integer> read = new HashMap<>();
                        for (ChapterInfo chapterInfo : chapters) {
                            downloaded.put(chapterInfo.getChapterID(),
                                    StorageUtils.isChapterDownloaded(listView.getContext(), bookId, chapterInfo.getChapterID()) ? 1 : 0);
                            // A chapter counts as read when its whole id appears in the cached
                            // read-chapter string ("12" is not found in "5-112-").
                            boolean isRead = ("-" + readChapter).contains("-" + chapterInfo.getChapterID() + "-");
                            read.put(chapterInfo.getChapterID(), isRead ? 1 : 0);
                        }
                        // Results are merged on the main thread, so the adapter never reads maps
                        // that a background thread is changing; the refresh then recolours rows
                        // and shows download labels.
                        listView.post(() -> {
                            downloadedMap.putAll(downloaded);
                            readMap.putAll(read);
                            ((ChapterAdapter) listView.getAdapter()).notifyDataSetChanged();
                        });
                    }
                });
    }

    @Override
    public void onClick(View v) {
        //防止在短时间内点点击多次
        if (ClickUtil.isFastDoubleClick(1)) {
            return;
        }

        // Holds the icon for the order the button will switch to next, chosen after the listener
        // has updated its order.
        int resId;
        switch (v.getId()) {
            case R.id.speech_chapter_back_img: {
                dismiss();
                break;
            }
            case R.id.speech_chapter_sort_tv:
            case R.id.speech_chapter_sort_img: {
                // The listener updates its order flag first, so the isPositiveOrder check below
                // already sees the new order.
                if (listener != null)
                    listener.setPositiveOrder();

                // Indices flip after the reverse, so the highlighted position is looked up again
                // by chapter id; if it is not found, the old index stays highlighted.
                Collections.reverse(chapterList);    //反序列表
                ChapterAdapter adapter = (ChapterAdapter) listView.getAdapter();
                for (int i = 0; i < chapterList.size(); i++) {        //修改位置
                    ChapterInfo chapterInfo = chapterList.get(i);
                    if (chapterInfo.getChapterID() == chapterId) {
                        adapter.highlightPosition(i);
                        break;
                    }
                }

                // Jumps back to the top of the reversed list instead of keeping the current
                // chapter in view.
                listView.setSelection(0);
                if (listener != null ? listener.isPositiveOrder() : true) {
                    resId = getSortIconRes("neg");
                    sortTextView.setText(sortTextView.getContext().getString(R.string.book_detail_chapter_dao));
                } else {
                    resId = getSortIconRes("pos");
                    sortTextView.setText(sortTextView.getContext().getString(R.string.book_detail_chapter_zheng));
                }

                if (resId > 0)
                    sortImageView.setImageResource(resId);
                else
                    sortImageView.setImageResource(R.drawable.vector_catalog_brown_neg);

                // Invalidating, rather than just notifying, makes the list rebuild all rows,
                // because every position now holds a different chapter.
                adapter.notifyDataSetInvalidated();

                HashMap<String, String> params = new HashMap<>();
                StatTracker.getInstance().track("12-46-2", "click", params);
            }
        }
    }

    /**
     * Reads chapterList and the status maps of the enclosing fragment directly, so it always
     * reflects their current contents, including in-place reversal.
     */
    public class ChapterAdapter extends BaseAdapter {
        /**
         * Defaults to 0, so the first row is highlighted until highlightPosition is called with a
         * match.
         */
        private int selectedPosition;
        private Context context;

        public class ViewHolder {
            public TextView titleView, describeView;
            public AppCompatImageView lockView;
            public View lineView;
            public WaveLineView waveLineView;
        }

        public ChapterAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return chapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return chapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are row positions, not chapter ids, so they change when the list is reversed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled through the view holder, so every property below is set on each
            // call to clear state left by the previous chapter.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chapter_list_item, parent, false);
                holder = new ViewHolder();
                holder.titleView = convertView.findViewById(R.id.title);
                holder.describeView = convertView.findViewById(R.id.describe);
                holder.lockView = convertView.findViewById(R.id.lock_iv);
                holder.lineView = convertView.findViewById(R.id.line_v);
                holder.waveLineView = convertView.findViewById(R.id.view_waveline);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChapterInfo chapterInfo = chapterList.get(position);
            holder.titleView.setText(chapterInfo.getChapterName());
            holder.lineView.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.color_F2F2F2));
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // The wave line shows only on the highlighted row, and it animates only while the
            // application's play state is "iflyPlaying".
            if (position == selectedPosition) {
                holder.titleView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_theme));
                holder.waveLineView.setVisibility(View.VISIBLE);
                if ("iflyPlaying".equals(EvveZaApplication.playState)) {
                    holder.waveLineView.startWave();
                } else {
                    holder.waveLineView.stopWave();
                }
            } else {
                // Before the background scan posts its results the map is empty, so every
                // unselected row is first drawn in the unread colour.
                if (readMap.containsKey(chapterInfo.getChapterID()) && ChapterStatus.getFlag(readMap.get(chapterInfo.getChapterID())) == 1) {   //已读
                    holder.titleView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_222222));
                    holder.waveLineView.setVisibility(View.GONE);
                    holder.waveLineView.stopWave();
                } else {     //未读
                    holder.titleView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_999999));
                    holder.waveLineView.setVisibility(View.GONE);
                    holder.waveLineView.stopWave();
                }
            }
            // The downloaded label takes precedence over the lock, so a downloaded VIP chapter
            // shows the label and no lock icon.
            if (downloadedMap.containsKey(chapterInfo.getChapterID()) && ChapterStatus.getFlag(downloadedMap.get(chapterInfo.getChapterID())) == 1) {
                holder.describeView.setVisibility(View.VISIBLE);
                holder.describeView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_999999));
                holder.describeView.setText(context.getString(R.string.book_detail_downloaded));
                holder.lockView.setVisibility(View.GONE);
            } else if (chapterInfo.isVipChapter() && chapterInfo.getIsVipFree() == 0) {
                holder.describeView.setVisibility(View.GONE);
                holder.lockView.setVisibility(View.VISIBLE);
                holder.lockView.setImageResource(R.drawable.vector_lock_gray);
            } else {
                holder.describeView.setVisibility(View.GONE);
                holder.lockView.setVisibility(View.GONE);
            }
            return convertView;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Only stores the index; the caller must notify the adapter for the row colours to change.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        /**
         * Behaves the same as setSelectedPosition; updateSortState and the sort click both call it
         * before refreshing the list.
         */
        public void highlightPosition(int position) {
            selectedPosition = position;
        }
    }

}
