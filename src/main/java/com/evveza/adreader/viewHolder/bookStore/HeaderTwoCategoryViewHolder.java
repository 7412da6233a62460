/*
 * Binds a book-store section header that has two tappable rank tabs, a title that is shown as text
 * or as an image, an optional subtitle, and a "more" link. renderView reads the section's two rank
 * beans from the render object's map, restores or resets the selected tab in currSelectRank, and
 * fills the title area from the first bean. The tab click handlers change currSelectRank and the
 * shared renderObject.mRankId. The "more" handler reads both at click time, so where it leads
 * depends on the last tab tapped.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderSmallRank;
import com.evveza.adreader.ui.listlevelpage.AssembleLevelPageActivity;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;

import app.reader.core.stat.trace.StatTracker;
import app.download.JsonParser;
import app.base.core.download.config.AdConfigManager;
import app.reader.core.util.image.ImageLoader;

public class HeaderTwoCategoryViewHolder extends BaseViewHolder {

    private TextView mRankView0, mRankView1;
    private ImageView titleImg;
    private TextView rankTitle;
    private TextView rankSubTitle;
    private TextView titleMore;
    private ViewGroup titleGroup;
    /**
     * Selected tab, kept across renderView calls on this holder so a rebind with the same two
     * ranks keeps the user's choice. It is null until the first bind.
     */
    private BookStoreHeaderSmallRank currSelectRank;

    public HeaderTwoCategoryViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);

        mRankView0 = itemView.findViewById(R.id.rank_one);
        mRankView1 = itemView.findViewById(R.id.rank_two);

        titleGroup = itemView.findViewById(R.id.header_with_sub_title_group);
        titleImg = itemView.findViewById(R.id.header_with_sub_img);
        rankTitle = itemView.findViewById(R.id.header_with_title);
        rankSubTitle = itemView.findViewById(R.id.header_with_sub_title);
        titleMore = itemView.findViewById(R.id.header_with_sub_more);
    }

    @Override
    public void renderView(Object viewRenderObject, ViewHolderListener listener) {
        super.renderView(viewRenderObject, listener);

        BookStoreRenderObject renderObject = (BookStoreRenderObject) viewRenderObject;
        List<Object> list = renderObject.map.get(renderObject.mapKey);
        // Exactly two beans are needed; any other count leaves the views as the previous bind left
        // them.
        if (list == null || list.size() != 2) {
            return;
        }

        // Records each rank id with whether its source equals 3, rebuilt on every bind.
        idList.clear();
        for (int i = 0; i < 2; i++) {
            BookStoreHeaderSmallRank categoryBean = (BookStoreHeaderSmallRank) list.get(i);
            idList.put(categoryBean.getId(), categoryBean.getSource() == 3 ? true : false);
        }
        // 默认选择第一项
        BookStoreHeaderSmallRank rank0 = (BookStoreHeaderSmallRank) list.get(0);
        // Tab labels pass the display name to JsonParser.truncate with a limit of 4.
        mRankView0.setText(JsonParser.truncate(rank0.getDisplayName(), 4));
        // On the first bind the selection is only set, with no highlight call. A kept selection
        // whose id matches neither new rank (for example id 9 against new ids 3 and 4) falls back
        // to the first tab and is highlighted.
        if (currSelectRank == null) {
            currSelectRank = rank0;
        } else if (currSelectRank.getId() != rank0.getId()
                && currSelectRank.getId() != ((BookStoreHeaderSmallRank) list.get(1)).getId()) {
            currSelectRank = rank0;
            CategoryUtils.changeCategory(0, mRankView0, true);
            CategoryUtils.changeCategory(2, mRankView1, false);
        }
        // The reset flag is consumed here, so later binds of the same object keep whatever tab was
        // chosen.
        if (renderObject.resetSelectItem) {
            currSelectRank = rank0;
            renderObject.resetSelectItem = false;
            CategoryUtils.changeCategory(0, mRankView0, true);
            CategoryUtils.changeCategory(2, mRankView1, false);
        }
        // 渲染图片/文字
        if (!AdConfigManager.getInstance().isImageTitle()) {
            if (TextUtils.isEmpty(rank0.getRankDisplayName())) {
                this.titleGroup.setVisibility(View.GONE);
            } else {
                this.titleGroup.setVisibility(View.VISIBLE);
                rankTitle.setText(rank0.getRankDisplayName());
            }
        } else {
            if (TextUtils.isEmpty(rank0.getRankDisplayNameImgUrl())) {
                this.titleGroup.setVisibility(View.GONE);
            } else {
                this.titleGroup.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(rank0.getRankDisplayNameImgUrl())) {
                    titleImg.setVisibility(View.GONE);
                } else {
                    titleImg.setVisibility(View.VISIBLE);
                    ImageLoader.load(titleImg, rank0.getRankDisplayNameImgUrl());
                }
            }
        }

        if (TextUtils.isEmpty(rank0.getRightSideText())) {
            titleMore.setVisibility(View.GONE);
        } else {
            titleMore.setText(rank0.getRightSideText());
            titleMore.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(rank0.getSubTitle())) {
            rankSubTitle.setVisibility(View.GONE);
        } else {
            rankSubTitle.setVisibility(View.VISIBLE);
            rankSubTitle.setText(rank0.getSubTitle());
        }

        // One map holding the page level is shared by every click handler built in this bind.
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("plv", String.valueOf(pageLevel));
        mRankView0.setOnClickListener((v) -> {
            currSelectRank = rank0;
            CategoryUtils.changeCategory(0, mRankView0, true);
            CategoryUtils.changeCategory(2, mRankView1, false);
            String pageCode = "33-6-1";
            // realRank picks the trace code passed to the listener. mRankId is stored so the
            // "more" handler can track the last tapped rank.
            if (renderObject.realRank()) {
                pageCode = "33-7-1";
            }
            renderObject.mRankId = rank0.getId();
            listener.onClickListener(rank0, StatTracker.getInstance().buildTrace(renderObject.getSectionTrace(), pageCode, rank0.getId() + "", eventParams));
        });

        BookStoreHeaderSmallRank rank1 = (BookStoreHeaderSmallRank) list.get(1);
        mRankView1.setText(JsonParser.truncate(rank1.getDisplayName(), 4));
        mRankView1.setOnClickListener((v) -> {
            currSelectRank = rank1;
            CategoryUtils.changeCategory(0, mRankView0, false);
            CategoryUtils.changeCategory(2, mRankView1, true);
            String pageCode = "33-6-1";
            if (renderObject.realRank()) {
                pageCode = "33-7-1";
            }
            renderObject.mRankId = rank1.getId();
            listener.onClickListener(rank1, StatTracker.getInstance().buildTrace(renderObject.getSectionTrace(), pageCode, rank1.getId() + "", eventParams));
        });

        // 查看分类更多哦
        titleMore.setOnClickListener((v) -> {
            String sectionTrace = renderObject.getSectionTrace();
            if (renderObject.isRanking) {
                StatTracker.getInstance().track("33-13-1", "click", StatTracker.getInstance().buildParams(renderObject.mRankId, sectionTrace, eventParams));
                if (TextUtils.isEmpty(currSelectRank.getRightSideJumpUrl())) {
                    // With no jump URL, the rank page path is built from the classify and rank
                    // ids. For example, classify 5 and rank 12 give a path ending in /5/12/0/0.
                    String defaultUrl = "evveza://tabV4/rank/index/v4/" + currSelectRank.getClassifyId() + "/" + currSelectRank.getRankId() + "/0/0";
                    JsonParser.openScheme(activity, defaultUrl, "", sectionTrace, pageLevel);
                } else {
                    JsonParser.openScheme(activity, currSelectRank.getRightSideJumpUrl(), currSelectRank.getDisplayName(), sectionTrace, pageLevel);
                }
            } else {
                // A child trace is derived for the opened page, while the click itself is tracked
                // against the parent section trace.
                int id = currSelectRank.getId();
                String newSectionTrace = StatTracker.getInstance().buildTrace(sectionTrace, "33-6-2", id + "", eventParams);
                StatTracker.getInstance().track("33-6-2", "click", StatTracker.getInstance().buildParams(id, sectionTrace, eventParams));
                if (TextUtils.isEmpty(currSelectRank.getRightSideJumpUrl())) {
                    // With no jump URL, the level page opens with the bean's id, name and sub-id.
                    AssembleLevelPageActivity.start(activity, currSelectRank.getId(),
                            currSelectRank.getDisplayName(), newSectionTrace, currSelectRank.getSubId()
                    );
                } else {
                    JsonParser.openScheme(activity, currSelectRank.getRightSideJumpUrl(), currSelectRank.getDisplayName(), newSectionTrace, pageLevel);
                }
            }
        });
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // Clearing the bitmap on recycle releases the title image. A failure is logged rather than
        // thrown, so recycling continues.
        try {
            titleImg.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
