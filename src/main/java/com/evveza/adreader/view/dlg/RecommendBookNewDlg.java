/*
 * Shows one bookshelf recommendation as a fixed-size popup: a book card when the first list item's
 * type is 1, and an activity icon for any other type. initIntentData reads the recommendation from
 * the arguments bundle and dismisses when it is absent, its list is empty, or the list starts with
 * null. initView then builds the layout from the first item and reports exposure. Clicks go to
 * StatTracker and, for books, to AdStatManager position 7001, and are handed to the
 * MessageDlgListener set through setDialogListener. The close controls report and dismiss even
 * without a listener.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.view.YYImageView;
import com.evveza.common.ui.base.BaseDialogFragment;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.Util;

import java.util.HashMap;
import java.util.List;

import reader.ad.cache.AdCacheStore;
import app.reader.core.stat.trace.StatTracker;
import app.exchange.ReadConfigManager;
import app.core.main.manager.ad.AdStatManager;
import app.reader.core.util.image.ImageLoader;
import app.core.main.theme.view.ReadThemeView;

/**
 * @Description: 书架下发单本推荐弹窗
 */
public class RecommendBookNewDlg extends BaseDialogFragment<Void> {

    /**
     * Receives the click callbacks. Every handler checks it for null: without it, the read button
     * only dismisses and the jump area does nothing.
     */
    private MessageDlgListener dialogListener;

    /**
     * Set in initIntentData from the arguments. Only its first list item is displayed, and
     * initView returns early while it is null.
     */
    public BookShelfRecommend._$5Bean recommendBean;

    /**
     * Three category tag slots. initView fills slot i from the i-th comma-separated value.
     */
    public TextView[] markViews = new TextView[3];
    public ImageView coverImage;
    public TextView introView;
    public TextView nameView;


    public FrameLayout rootBgLayout;

    /**
     * Card backgrounds rotated across showings. nextBackgroundIndex picks which entry is used this
     * time.
     */
    @DrawableRes
    public int[] backgroundResIds = new int[]{
            R.mipmap.background_rec_red, R.mipmap.background_rec_brown,
            R.mipmap.background_rec_yellow, R.mipmap.background_rec_green,
            R.mipmap.background_rec_blue, R.mipmap.background_rec_purple
    };


    /**
     * Content arrives through the arguments bundle, keyed by the bean class name, not through the
     * constructor.
     */
    public RecommendBookNewDlg() {

    }

    /**
     * 0.书籍列表
     * 1.本单书籍
     * 2.看小说按钮
     *
     * @param book 点击的目标书籍
     * @param type 点击区域
     */
    public void onReadButtonClick(BookShelfRecommend._$5Bean.ListBeanXXX book, int type){
        if (dialogListener != null && recommendBean != null) {
            String currKey = buildReportKey(book,"49-1-5");
            dialogListener.onReadClick(book, 0, currKey);
            reportClick(recommendBean.getId(), "49-1-5", type,book);
            // Besides the stat event, the click is counted against ad position 7001, with the book
            // id as a string.
            AdStatManager.INSTANCE.forPosition("7001").reportClick(String.valueOf(book.getBookId()));
        }
        dismissAllowingStateLoss();
    }

    /**
     * 0.书籍列表
     * 1.本单书籍
     * 2.看小说按钮
     *
     * @param book 点击的目标书籍
     * @param type 点击区域
     */
    public void onJumpClick(BookShelfRecommend._$5Bean.ListBeanXXX book, int type){
        // Unlike the read path, a null book is rejected here. Without a listener nothing happens
        // at all, not even dismissal.
        if (dialogListener != null && book!=null && recommendBean!=null) {
            String currKey = buildReportKey(book,"49-1-3");
            dialogListener.onDetailClick(book, 0, currKey);
            String url = book.getJumpUrl();
            reportClick(recommendBean.getId(), "49-1-3", type,book);
            // The popup stays open after the detail callback unless the jump URL targets the
            // in-app read page.
            if (!TextUtils.isEmpty(url) && url.contains("evveza://bookStore/bookRead")){
                // 只有打开阅读页才关闭弹窗
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * 点击活动icon
     */
    private void onActiveClick(BookShelfRecommend._$5Bean.ListBeanXXX book, View view, String actionId) {
        // Dismisses first and unconditionally, so the popup closes even with no listener. actionId
        // comes from the YYImageView click callback.
        dismiss();
        if (dialogListener != null) {
            dialogListener.onActiveItemClick(book, 0, actionId);
        }
    }

    /**
     * Returns the stored rotation index and saves the next one, wrapping to 0, so consecutive book
     * cards step through the array's six entries. Stored 2 returns 2 and stores 3. Stored 5
     * returns 5 and stores 0. A stored 9 is out of range, so it returns 0 and stores 1.
     */
    public int nextBackgroundIndex() {
        int index = AdCacheStore.getRecommendBgIndex();
        if (index >= backgroundResIds.length) {
            index = 0;
        }
        int next = index + 1;
        if (next < backgroundResIds.length) {
            AdCacheStore.setRecommendBgIndex(next);
        } else {
            AdCacheStore.setRecommendBgIndex(0);
        }
        return index;
    }


    @Override
    public boolean canceledOnTouchOutside() {
        // Tapping outside closes the card without the 49-1-2 close report, which only the two
        // close controls send.
        return true;
    }

    @Override
    public int width() {
        // Card size is fixed at 228 by 360 dp, converted to pixels.
        return Util.Size.dp2px(228);
    }

    @Override
    public int height() {
        return Util.Size.dp2px(360);
    }


    public void setDialogListener(MessageDlgListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        // Without arguments there is nothing to show, so the dialog closes and recommendBean stays
        // null, which makes initView return early.
        if (getArguments() == null) {
            dismissAllowingStateLoss();
            return;
        }
        recommendBean = (BookShelfRecommend._$5Bean) getArguments().getSerializable(BookShelfRecommend._$5Bean.class.getName());
        // initView reads list.get(0) with no checks of its own, so an empty list or a null first
        // item also dismisses here.
        if (recommendBean ==null || recommendBean.getList()==null || recommendBean.getList().size()==0){
            dismissAllowingStateLoss();
        } else if (recommendBean.getList().get(0)==null){
            dismissAllowingStateLoss();
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateContentView(LayoutInflater inflater) {
        // Inflating against a throwaway FrameLayout with attachToRoot false lets the root's layout
        // params resolve without attaching the view anywhere.
        return inflater.inflate(R.layout.layout_ts_bs_single_new, new FrameLayout(getContext()), false);
    }

    @Override
    public void initView(View contentView) {
        if (recommendBean == null) {
            return;
        }


        List<BookShelfRecommend._$5Bean.ListBeanXXX> list = recommendBean.getList();
        BookShelfRecommend._$5Bean.ListBeanXXX bean = list.get(0);

        boolean isBook = bean.getType() == 1;
        // Exposure is reported before any view setup, once per initView call.
        reportShowEvents(isBook, recommendBean, bean, list);


        // Night mode takes precedence over the skin. Skin value 5 gets applySkinMode, and any
        // other skin keeps the layout's default look.
        ReadSettingInfo info = ReadConfigManager.getInstance().getReadSettingInfo();
        if (info != null) {
            if (info.isNight()) {
                ((ReadThemeView) contentView.findViewById(R.id.root)).applyNightMode();
            } else if (info.getSkin() == 5) {
                ((ReadThemeView) contentView.findViewById(R.id.root)).applySkinMode();
            }
        }

        // Both close controls send the same 49-1-2 report and dismiss. The branch below makes only
        // one of them visible.
        contentView.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> onCloseIconClick(isBook, bean, list, v));

        contentView.findViewById(R.id.close_bottom).setOnClickListener(v -> onBottomCloseClick(isBook, bean, list, v));


        markViews[0] = contentView.findViewById(R.id.tv_mark0);
        markViews[1] = contentView.findViewById(R.id.tv_mark1);
        markViews[2] = contentView.findViewById(R.id.tv_mark2);

        // Slot 0 is INVISIBLE rather than GONE, so it keeps its space when there are no tags,
        // while the other two collapse.
        markViews[0].setVisibility(View.INVISIBLE);
        markViews[1].setVisibility(View.GONE);
        markViews[2].setVisibility(View.GONE);

        if(isBook){//小说
            contentView.findViewById(R.id.group).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.iv_active).setVisibility(View.GONE);
            contentView.findViewById(R.id.close_bottom).setVisibility(View.GONE);

            coverImage = contentView.findViewById(R.id.iv_cover_img);
            ImageLoader.load(coverImage, bean.getBookCover(), 8);

            // classifyTag takes precedence, and classifySecondName is used only when the tag
            // string is empty. Values past the third are dropped, so "A,B,C,D" shows A, B and C.
            if (!TextUtils.isEmpty(bean.getClassifyTag())) {
                String[] split = bean.getClassifyTag().split(",");
                if (split.length != 0) {
                    for (int i = 0; i < split.length; i++) {
                        if (i < markViews.length) {
                            markViews[i].setVisibility(View.VISIBLE);
                            markViews[i].setText(split[i]);
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(bean.getClassifySecondName())) {
                String[] split = bean.getClassifySecondName().split(",");
                if (split.length != 0) {
                    for (int i = 0; i < split.length; i++) {
                        if (i < markViews.length) {
                            markViews[i].setVisibility(View.VISIBLE);
                            markViews[i].setText(split[i]);
                        }
                    }
                }
            }

            introView = contentView.findViewById(R.id.intro);
            introView.setText(bean.getBookIntro());

            nameView = contentView.findViewById(R.id.tv_name);
            nameView.setText(bean.getBookName());

            rootBgLayout = contentView.findViewById(R.id.root_bg);
            // Each book card showing advances the persisted rotation, so the next popup uses the
            // following background.
            int index = nextBackgroundIndex();
            if (index < backgroundResIds.length) {
                rootBgLayout.setBackgroundResource(backgroundResIds[index]);
            }

            View btn = contentView.findViewById(R.id.btn);
            // The read button and the R.id.temp area both pass area 2. The first opens reading and
            // always dismisses; the second follows the jump URL.
            btn.setOnClickListener(new OnTimeClickListener() {
                @Override
                public void onTimeClick(View v) {
                    onReadButtonClick(bean, 2);
                }
            });

            View jump = contentView.findViewById(R.id.temp);
            jump.setOnClickListener(new OnTimeClickListener() {
                @Override
                public void onTimeClick(View v) {
                    onJumpClick(bean, 2);
                }
            });

        } else { //活动icon
            contentView.findViewById(R.id.group).setVisibility(View.GONE);
            contentView.findViewById(R.id.close_bottom).setVisibility(View.VISIBLE);

            YYImageView active = contentView.findViewById(R.id.iv_active);
            active.setVisibility(View.VISIBLE);


            // The activity icon reports its own exposure under 49-1-6 with style 1, and
            // bindReportInfo attaches the same key and parameters to the view.
            HashMap<String, String> ext = new HashMap<>();
            ext.put("id",""+recommendBean.getId());
            ext.put("style","1");
            ext.put("contentId",bean.getId()+"");
            ext.put("bookId",bean.getBookId()+"");
            String key = "49-1-6";
            active.bindReportInfo(key,0,"49",ext);
            StatTracker.getInstance().track(key,"show",StatTracker.getInstance().buildParams(0,"49",ext));


            ImageLoader.load(active,bean.getIconUrl());
            // This two-argument click listener belongs to YYImageView. It forwards the actionId to
            // onActiveClick.
            active.setOnClickListener((v,actionId) -> onActiveClick(bean, v,actionId));

        }


    }

    /**
     * Sends a click event whose style is the caller's area value. The 49-1-3 jump event leaves
     * bookId out of ext, but the book id still goes to buildParams.
     */
    private void reportClick(int id, String key, int style, BookShelfRecommend._$5Bean.ListBeanXXX sub) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        HashMap<String, String> ext = new HashMap<>();
        ext.put("id", "" + id);
        ext.put("style", "" + style);
        ext.put("contentId", "" + sub.getId());
        if (!key.equals("49-1-3")) {
            ext.put("bookId", "" + sub.getBookId());
        }

        StatTracker.getInstance().track(key, "click", StatTracker.getInstance().buildParams(sub.getBookId(), "49", ext));
    }

    /**
     * 小说为2，活动icon为1
     */
    private int bookTypeToStyle(boolean isBook) {
        return isBook ? 2 : 1;
    }


    /**
     * 上报关闭弹窗的点击（49-1-2）
     */
    private void reportRecommendClick(boolean isBook, BookShelfRecommend._$5Bean info, BookShelfRecommend._$5Bean.ListBeanXXX rec, List<BookShelfRecommend._$5Bean.ListBeanXXX> list) {
        // For the activity icon (style 1), activeId is the item id and bookIds is empty. For a
        // book (style 2), activeId is "0" and bookIds holds the book id. contentId is the item id
        // in both cases.
        String key = "49-1-2";
        int style = bookTypeToStyle(isBook);
        // 扩展参数
        HashMap<String, String> ext = new HashMap<>();
        ext.put("id", "" + info.getId());
        ext.put("style", "" + style);
        String contentId = "";
        if (style == 1) {
            ext.put("activeId", "" + rec.getId());
            ext.put("bookIds", "");
            contentId = ("" + rec.getId());
        } else if (style == 2) { //单本推荐
            ext.put("activeId", "0");
            ext.put("bookIds", "" + rec.getBookId());
            contentId = ("" + rec.getId());
        } else if (style == 3) { //书籍列表
            if (list != null && list.size() >= 3) {
                ext.put("activeId", "0");
                ext.put("bookIds", "" + joinBookIds(list));
                contentId = joinContentIds(list);
            }
        }
        ext.put("contentId", "" + contentId);

        StatTracker.getInstance().track(key, "click", StatTracker.getInstance().buildParams(0, "49", ext));
    }

    //contentId: id,id,id
    private String joinContentIds(List<BookShelfRecommend._$5Bean.ListBeanXXX> ids) {
        // Joins item ids with commas in list order, so ids 4, 7 and 9 become "4,7,9". An empty
        // list yields an empty string.
        StringBuilder contentId = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            BookShelfRecommend._$5Bean.ListBeanXXX model = ids.get(i);
            if (i == 0) {
                contentId = new StringBuilder("" + model.getId());
            } else {
                contentId.append(",");
                contentId.append(model.getId());
            }
        }
        return contentId.toString();
    }

    private String joinBookIds(List<BookShelfRecommend._$5Bean.ListBeanXXX> ids) {
        // Same joining as joinContentIds, but over book ids: book ids 11 and 12 become "11,12".
        StringBuilder bookIds = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            BookShelfRecommend._$5Bean.ListBeanXXX model = ids.get(i);
            if (i == 0) {
                bookIds = new StringBuilder("" + model.getBookId());
            } else {
                bookIds.append(",");
                bookIds.append(model.getBookId());
            }
        }
        return bookIds.toString();
    }


    /**
     * 生成传给回调的上报标识（基于 49-1-1）
     */
    private String buildReportKey(BookShelfRecommend._$5Bean.ListBeanXXX bean,String reportKey){

        // Builds a trace string from the popup show key 49-1-1, the click key and the item id. The
        // result is handed to the listener as dialogId and is not sent as an event here.
        HashMap<String, String> ext = new HashMap<>();
        ext.put("id", "" + bean.getId());
        return  StatTracker.getInstance().buildTrace("49-1-1", reportKey, "" + bean.getId(),ext);

    }



    /**
     * 上报弹窗内容曝光（49-1-3）和弹窗曝光（49-1-1）
     */
    private void reportShowEvents(boolean isBook, BookShelfRecommend._$5Bean info, BookShelfRecommend._$5Bean.ListBeanXXX rec, List<BookShelfRecommend._$5Bean.ListBeanXXX> list) {
        // Sends 49-1-3 for the shown content and then 49-1-1 for the popup. The ext map is shared,
        // so the popup event also carries the bookId set for the content event. Style 1 leaves
        // bookId empty and passes 0 to buildParams. Style 2 uses the book id and also counts a
        // show at ad position 7001.
        String key = "49-1-1";

        int style = bookTypeToStyle(isBook);

        HashMap<String, String> ext = new HashMap<>();
        ext.put("id", "" + info.getId());
        ext.put("style", "" + style);

        StringBuilder contentId = new StringBuilder();
        switch (style) {
            case 1:
                contentId = new StringBuilder("" + rec.getId());
                ext.put("contentId", "" + rec.getId());
                ext.put("bookId","");
                StatTracker.getInstance().track("49-1-3", "show", StatTracker.getInstance().buildParams(0, "49", ext));
                break;
            case 2:
                contentId = new StringBuilder("" + rec.getId());
                ext.put("contentId", "" + rec.getId());
                ext.put("bookId", "" + rec.getBookId());
                StatTracker.getInstance().track("49-1-3", "show", StatTracker.getInstance().buildParams(rec.getBookId(), "49", ext));
                AdStatManager.INSTANCE.forPosition("7001").reportShow(String.valueOf(rec.getBookId()));
                break;
            case 3:
                for (int i = 0; i < 3; i++) {
                    BookShelfRecommend._$5Bean.ListBeanXXX model = list.get(i);
                    if (i == 2) {
                        contentId.append(model.getId());
                    } else {
                        contentId.append(model.getId()).append(",");
                    }

                    ext.put("contentId", "" + model.getId());
                    ext.put("bookId", "" + model.getBookId());
                    StatTracker.getInstance().track("49-1-3", "show", StatTracker.getInstance().buildParams(model.getBookId(), "49", ext));

                    AdStatManager.INSTANCE.forPosition("7001").reportShow(String.valueOf(model.getBookId()));
                }
                ext.put("bookId",joinBookIds(list));
                break;
            default:
                break;
        }
        ext.put("contentId", "" + contentId.toString());
        // The popup event passes rec's book id to buildParams even for the activity icon, whose
        // 49-1-3 event used 0.
        StatTracker.getInstance().track(key, "show", StatTracker.getInstance().buildParams(rec.getBookId(), "49", ext));
    }

    private void onCloseIconClick(boolean isBook, BookShelfRecommend._$5Bean.ListBeanXXX bean, List<BookShelfRecommend._$5Bean.ListBeanXXX> list, View v) {
        // recommendBean is passed as the popup info so the close report uses the popup id rather
        // than the item id.
        reportRecommendClick(isBook, recommendBean, bean, list);
        dismissAllowingStateLoss();
    }

    private void onBottomCloseClick(boolean isBook, BookShelfRecommend._$5Bean.ListBeanXXX bean, List<BookShelfRecommend._$5Bean.ListBeanXXX> list, View v) {
        reportRecommendClick(isBook, recommendBean, bean, list);
        dismissAllowingStateLoss();
    }

    /**
     * 点击弹窗
     */
    public interface MessageDlgListener {
        /**
         * @param bean 目标bean
         * @param type 点击区域
         *             0.点击书籍列表
         *             1.点击本单书籍
         *             2.点击阅读按钮
         */
        void onReadClick(BookShelfRecommend._$5Bean.ListBeanXXX bean, int type, String dialogId);

        /**
         * Called from onJumpClick with area 0 and the 49-1-3 trace key as dialogId.
         */
        void onDetailClick(BookShelfRecommend._$5Bean.ListBeanXXX bean, int type, String dialogId);

        void onDismissClick(BookShelfRecommend._$5Bean.ListBeanXXX bean, int type, String dialogId);

        /**
         * Receives the YYImageView actionId in place of a trace key. The dialog is already
         * dismissed when this runs.
         */
        void onActiveItemClick(BookShelfRecommend._$5Bean.ListBeanXXX bean, int type, String actionId);
    }
}
