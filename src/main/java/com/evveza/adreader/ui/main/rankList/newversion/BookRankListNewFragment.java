/*
 * Holds one rank tab's RankPageData and answers the child pages' questions about it. initData
 * picks the starting category and rank from the entries marked with choice 1. onViewCreated then
 * builds one nav text and one hidden child page per rank of that category, and showPage reveals a
 * single page and starts its content after the transaction. category, currentIndex and
 * labelIndexes form the state the pages share: selectTabLabel can change the category and the
 * remembered label, then restarts the page shown. Every lookup falls back to an empty list, 0, -1
 * or "" when the data, a section or a field is missing.
 */
package com.evveza.adreader.ui.main.rankList.newversion;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.rankList.newversion.item.BookRankListItemPageFragment;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.main.core.book.rank.presenter.bean.RankTagInfo;
import app.rank.model.NavTag;
import app.rank.model.RankDetail;
import app.rank.model.RankPageData;
import app.rank.model.RankSection;
import app.reader.core.ui.home.rank.page.RankListContract;

/**
 * One top tab of the rank screen: the ranks of the tab's data down the left, and the list page of
 * the chosen rank (BookRankListItemPageFragment) beside them. The tab's data is a list of
 * categories, each holding the ranks with their labels; all pages share the category shown, and
 * each rank keeps its own label. The pages find their ids through this fragment (DataProvider).
 */
public class BookRankListNewFragment extends BasePageFragment implements RankListContract.DataProvider {

    private static final String ARG_TAG_ID = "rank_tag_id";
    private static final String ARG_TRACE = "rank_tag_trace";
    private static final String ARG_TYPE = "rank_tag_type";

    /** Index of the rank whose page is shown. */
    public int currentIndex = 0;
    private int tagId;
    private String traceId = "";
    private int type;
    private RankPageData data;
    private RankTagInfo tagInfo;
    /**
     * The index into data.topList of the category shown now; every page reads the same value.
     */
    private int category = 0;
    /**
     * Keyed by "category_rankIndex", so "1_3" holds the label chosen for rank 3 of category 1; an
     * entry here overrides the choice marks in getLabelIndex.
     */
    private final Map<String, Integer> labelIndexes = new HashMap<>();
    private final List<BookRankListItemPageFragment> pages = new ArrayList<>();
    private final List<TextView> navViews = new ArrayList<>();
    private LinearLayout navContainer;
    private View loadingView;
    /**
     * Remembers the last setLoadingVisible request so that showProgressDialog can bring the mark
     * back later.
     */
    private boolean loadingPending;
    private boolean tabSelected;

    public static BookRankListNewFragment newInstance(int tagId, String traceId, int type) {
        BookRankListNewFragment fragment = new BookRankListNewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAG_ID, tagId);
        args.putString(ARG_TRACE, traceId);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /** The tab's rank data; the category and rank marked as chosen (choice 1) are shown first. */
    public void initData(RankPageData data, int tagId, RankTagInfo tagInfo) {
        this.data = data;
        this.tagId = tagId;
        this.tagInfo = tagInfo;
        category = 0;
        currentIndex = 0;
        List<RankSection> sections = sections();
        // The loop keeps the last match, so choices [0, 1, 1] give category 2; with no match,
        // category stays 0.
        for (int i = 0; i < sections.size(); i++) {
            if (isChosen(sections.get(i).choice)) {
                category = i;
            }
        }
        List<RankDetail> ranks = ranks(category);
        // Ranks are searched only inside the chosen category, with the same rule: the last chosen
        // rank wins, else index 0.
        for (int i = 0; i < ranks.size(); i++) {
            if (isChosen(ranks.get(i).choice)) {
                currentIndex = i;
            }
        }
    }

    public int getTagId() {
        return tagId;
    }

    public RankTagInfo getTagInfo() {
        return tagInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The argument overrides any tagId set earlier by initData; the current value is used
            // only when the key is absent.
            tagId = args.getInt(ARG_TAG_ID, tagId);
            traceId = args.getString(ARG_TRACE, "");
            type = args.getInt(ARG_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank_list_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navContainer = view.findViewById(R.id.rank_nav_container);
        loadingView = view.findViewById(R.id.rank_loading);
        // If initData has not run by now, ranks(category) is empty and no pages or nav texts are
        // built.
        buildPages();
    }

    private void buildPages() {
        navContainer.removeAllViews();
        navViews.clear();
        pages.clear();
        List<RankDetail> ranks = ranks(category);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Removes any page fragment already held by the child manager, whether restored by the
        // system or added by an earlier build, so old pages do not stay under the new ones.
        for (Fragment old : getChildFragmentManager().getFragments()) {
            if (old instanceof BookRankListItemPageFragment) {
                transaction.remove(old);
            }
        }
        for (int i = 0; i < ranks.size(); i++) {
            RankDetail rank = ranks.get(i);
            final int index = i;
            TextView nav = new TextView(getContext());
            // The nav text falls back to the rank's name when displayName is empty; the page
            // itself still receives displayName.
            nav.setText(TextUtils.isEmpty(rank.displayName) ? rank.name : rank.displayName);
            nav.setGravity(Gravity.CENTER);
            nav.setTextSize(14);
            nav.setPadding(0, Util.Size.dp2px(14), 0, Util.Size.dp2px(14));
            nav.setOnClickListener(v -> showPage(index));
            navContainer.addView(nav, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            navViews.add(nav);

            BookRankListItemPageFragment page = BookRankListItemPageFragment.newInstance(traceId, i, rank.displayName, type, rank.name);
            page.setDataProvider(this);
            // The books sent with the config belong to the rank shown first.
            if (i == currentIndex && data.bookList != null && data.bookList.size() > 0) {
                page.appendBooks(data.bookList);
            }
            pages.add(page);
            transaction.add(R.id.rank_page_container, page, "rank_page_" + i);
            if (i != currentIndex) {
                // Adding and hiding happen in the same transaction, so only the starting page is
                // ever visible.
                transaction.hide(page);
            }
        }
        transaction.commitAllowingStateLoss();
        if (!pages.isEmpty()) {
            // The index is clamped to the last page: a currentIndex of 5 with 3 ranks shows page
            // 2, and showPage then stores 2.
            showPage(Math.min(currentIndex, pages.size() - 1));
        }
    }

    /** Shows the rank's page and starts its content once the page is up. */
    private void showPage(int index) {
        // Indexes outside the pages are ignored and leave currentIndex unchanged.
        if (index < 0 || index >= pages.size()) {
            return;
        }
        currentIndex = index;
        for (int i = 0; i < navViews.size(); i++) {
            boolean on = i == index;
            navViews.get(i).setTextColor(ContextCompat.getColor(requireContext(), on ? R.color.color_theme : R.color.color_666666));
            navViews.get(i).setTypeface(Typeface.defaultFromStyle(on ? Typeface.BOLD : Typeface.NORMAL));
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            if (i == index) {
                transaction.show(pages.get(i));
            } else {
                transaction.hide(pages.get(i));
            }
        }
        transaction.commitAllowingStateLoss();
        final BookRankListItemPageFragment page = pages.get(index);
        // commitAllowingStateLoss only schedules the transaction, so initContent is posted to the
        // main-thread queue behind it instead of being called at once.
        navContainer.post(page::initContent);
    }

    public String getCurrentRankName() {
        List<RankDetail> ranks = ranks(category);
        // Returns "" when currentIndex is past the ranks of the current category.
        return currentIndex < ranks.size() ? ranks.get(currentIndex).name : "";
    }

    /** The loading mark over the page, shown while the page shown now loads. */
    public void setLoadingVisible(boolean visible) {
        // The request is stored even before the view exists, so a later showProgressDialog can
        // still act on it.
        loadingPending = visible;
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the loading mark again if the page shown now is still loading. */
    public void showProgressDialog() {
        if (loadingView != null && loadingPending) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void closeProgressDlg() {
        if (loadingView != null) {
            // Hides the mark without clearing loadingPending, so showProgressDialog shows it again
            // until setLoadingVisible(false) is called.
            loadingView.setVisibility(View.GONE);
        }
    }

    public void setTabSelected(boolean selected) {
        tabSelected = selected;
        // Selecting the tab restarts the content of the page shown, once the view exists and pages
        // have been built.
        if (selected && navContainer != null && currentIndex < pages.size()) {
            navContainer.post(pages.get(currentIndex)::initContent);
        }
    }

    public boolean isTabSelected() {
        return tabSelected;
    }

    public void refreshPageItemFragment() {
        if (currentIndex < pages.size()) {
            pages.get(currentIndex).refreshPageItemFragment();
        }
    }

    // ---- DataProvider

    @Override
    public Map<String, StringBuilder> getTabNames() {
        // A LinkedHashMap keeps ranks in first-seen order and maps each rank name to the category
        // names that contain it. For example, a rank "Hot" in categories "Boys" and "Girls" maps
        // to "Boys,Girls".
        Map<String, StringBuilder> names = new LinkedHashMap<>();
        for (RankSection section : sections()) {
            if (section.rankNavList == null) {
                continue;
            }
            for (RankDetail rank : section.rankNavList) {
                StringBuilder tabs = names.get(rank.name);
                if (tabs == null) {
                    tabs = new StringBuilder();
                    names.put(rank.name, tabs);
                } else {
                    tabs.append(',');
                }
                tabs.append(tabName(section));
            }
        }
        return names;
    }

    @Override
    public int getCategoryIndex(String rankName) {
        // The current category is preferred; after that comes the first category holding the rank,
        // and 0 when no category holds it.
        if (indexOfRank(ranks(category), rankName) >= 0) {
            return category;
        }
        List<RankSection> sections = sections();
        for (int i = 0; i < sections.size(); i++) {
            if (indexOfRank(ranks(i), rankName) >= 0) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getChannelId(int category) {
        RankSection section = section(category);
        // Returns 0 when the section, its classify or its categoryId is missing.
        return section == null || section.classify == null || section.classify.categoryId == null ? 0 : section.classify.categoryId;
    }

    @Override
    public int getRankIndex(int category, String rankName) {
        // A rank name that is not found maps to index 0.
        return Math.max(0, indexOfRank(ranks(category), rankName));
    }

    @Override
    public int getRankId(int category, int rankIndex) {
        List<RankDetail> ranks = ranks(category);
        // Returns 0 when rankIndex is past the list or the rank has no rankId.
        return rankIndex < ranks.size() && ranks.get(rankIndex).rankId != null ? ranks.get(rankIndex).rankId : 0;
    }

    @Override
    public int getLabelIndex(int category, int rankIndex) {
        // A label picked through selectTabLabel comes first; otherwise the first label with choice
        // 1 is used, then index 0.
        Integer chosen = labelIndexes.get(category + "_" + rankIndex);
        if (chosen != null) {
            return chosen;
        }
        List<NavTag> labels = getLabels(category, rankIndex);
        for (int i = 0; i < labels.size(); i++) {
            if (isChosen(labels.get(i).choice)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public NavTag getLabel(int category, int rankIndex, int labelIndex) {
        List<NavTag> labels = getLabels(category, rankIndex);
        // Returns null when labelIndex is outside the rank's labels.
        return labelIndex >= 0 && labelIndex < labels.size() ? labels.get(labelIndex) : null;
    }

    @Override
    public List<NavTag> getLabels(int category, int rankIndex) {
        List<RankDetail> ranks = ranks(category);
        if (rankIndex < 0 || rankIndex >= ranks.size() || ranks.get(rankIndex).tagNavList == null) {
            return Collections.emptyList();
        }
        return ranks.get(rankIndex).tagNavList;
    }

    @Override
    public List<NavTag> getTabLabels(String tab, String rankName) {
        int c = indexOfTab(tab);
        // An unknown tab gives an empty list; an unknown rank name in a known tab gives the labels
        // of rank 0.
        return c < 0 ? Collections.emptyList() : getLabels(c, getRankIndex(c, rankName));
    }

    @Override
    public String getCurrentLabel() {
        NavTag label = getLabel(category, currentIndex, getLabelIndex(category, currentIndex));
        // Returns "" when the current rank has no label or the label has no name.
        return label == null || label.name == null ? "" : label.name;
    }

    @Override
    public String getCurrentTab(int category) {
        RankSection section = section(category);
        return section == null ? "" : tabName(section);
    }

    @Override
    public void selectTabLabel(String tab, String label, boolean tabChanged) {
        // The rank name is read before the category changes, so the same rank is then looked up by
        // name in the new category.
        String rankName = getCurrentRankName();
        int c = indexOfTab(tab);
        // An unknown tab keeps the current category.
        if (c >= 0) {
            category = c;
        }
        int rankIndex = getRankIndex(category, rankName);
        List<NavTag> labels = getLabels(category, rankIndex);
        // The first label whose name equals the given label is remembered; with no match, the
        // stored choice stays as it was.
        for (int i = 0; i < labels.size(); i++) {
            if (TextUtils.equals(labels.get(i).name, label)) {
                labelIndexes.put(category + "_" + rankIndex, i);
                break;
            }
        }
        // The nav texts and pages are not rebuilt here; only the page shown is reset and started
        // again, directly rather than posted.
        if (currentIndex < pages.size()) {
            BookRankListItemPageFragment page = pages.get(currentIndex);
            page.resetPageState();
            page.initContent();
        }
    }

    @Override
    public void showToast(String msg) {
        // When the fragment is detached there is no context and no toast is shown.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    // ---- data look-ups

    private List<RankSection> sections() {
        // Each lookup below builds on this one and returns an empty list, null or "" instead of
        // failing on missing data.
        return data == null || data.topList == null ? Collections.emptyList() : data.topList;
    }

    private RankSection section(int category) {
        List<RankSection> sections = sections();
        return category >= 0 && category < sections.size() ? sections.get(category) : null;
    }

    private List<RankDetail> ranks(int category) {
        RankSection section = section(category);
        return section == null || section.rankNavList == null ? Collections.emptyList() : section.rankNavList;
    }

    private static String tabName(RankSection section) {
        return section.classify == null || section.classify.categoryName == null ? "" : section.classify.categoryName;
    }

    private int indexOfTab(String tab) {
        List<RankSection> sections = sections();
        for (int i = 0; i < sections.size(); i++) {
            if (TextUtils.equals(tabName(sections.get(i)), tab)) {
                return i;
            }
        }
        return -1;
    }

    private static int indexOfRank(List<RankDetail> ranks, String rankName) {
        for (int i = 0; i < ranks.size(); i++) {
            if (TextUtils.equals(ranks.get(i).name, rankName)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isChosen(Integer choice) {
        // The null check comes before unboxing, and only the value 1 counts as chosen.
        return choice != null && choice == 1;
    }
}
