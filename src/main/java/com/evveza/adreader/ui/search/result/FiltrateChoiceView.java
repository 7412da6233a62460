/*
 * Builds one filter group for search results: a title plus a grid of checkable choice buttons,
 * created from a SearchConfig.FiltrateGroup. bind must run before getChoiceMap, because
 * getChoiceMap reads choiceBean and maps child index i to items.get(i). maxChoiceCount picks the
 * mode. At 1 or below, a tap clears all choices and toggles the tapped one. Above 1, choices
 * toggle independently until the limit is reached. After every tap, refreshTextColors recolours
 * all children to match the new state.
 */
package com.evveza.adreader.ui.search.result;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYCheckedTextView;
import com.evveza.common.util.ScreenUtils;

import java.util.HashMap;

import app.core.reader.ui.search.model.SearchConfig;
import app.download.JsonParser;

public class FiltrateChoiceView extends LinearLayout {

    private TextView titleView;
    private ViewGroup choiceGroup;

    /**
     * Starts at 1 and is replaced by content.maxChoice in bind.
     */
    private int maxChoiceCount = 1;

    private SearchConfig.FiltrateGroup choiceBean;

    public FiltrateChoiceView(Context context) {
        this(context, null);
    }

    public FiltrateChoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_filtrate_choice_view_group, this);
        // An empty click listener makes this view clickable, so taps on its blank area are
        // consumed here and don't reach views behind it.
        setOnClickListener(v -> {
        });
        titleView = (TextView) findViewById(R.id.filtrate_choice_title);
        choiceGroup = (ViewGroup) findViewById(R.id.filtrate_choice_group);
    }

    /**
     * In multi mode, an unchecked choice becomes checked only while fewer than maxChoiceCount
     * choices are checked; a checked choice always unchecks. In single mode, `checked` is read
     * before clearChecked, so tapping the already-checked choice leaves every choice unchecked.
     */
    private void onChoiceClick(YYCheckedTextView choiceTextView, View v) {
        boolean checked = choiceTextView.isChecked();
        if (maxChoiceCount > 1) {
            if (!checked) {
                if (canCheckMore()) {
                    choiceTextView.prepareToggle();
                    choiceTextView.setChecked(true);
                }
            } else {
                choiceTextView.setChecked(false);
            }
        } else {
            clearChecked();
            choiceTextView.prepareToggle();
            choiceTextView.setChecked(!checked);
        }
        refreshTextColors();
    }

    /**
     * Always true when maxChoiceCount is 1 or less. Otherwise it counts the checked children; for
     * example, with a maximum of 2 and two choices checked, it returns false.
     */
    private boolean canCheckMore() {
        if (maxChoiceCount <= 1) {
            return true;
        }
        boolean canCheck = true;
        int count = 0;
        int childCounts = choiceGroup.getChildCount();
        for (int i = 0; i < childCounts; i++) {
            CheckedTextView child = (CheckedTextView) choiceGroup.getChildAt(i);
            if (child.isChecked()) {
                count++;
            }
        }
        if (count >= maxChoiceCount) {
            canCheck = false;
        }
        return canCheck;
    }

    private void clearChecked() {
        int count = choiceGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckedTextView child = (CheckedTextView) choiceGroup.getChildAt(i);
            child.setChecked(false);
        }
    }

    /**
     * Checked choices turn white. Unchecked ones use the normal grey while more can be checked and
     * the lighter grey once the limit is hit. In single mode canCheckMore is always true, so
     * unchecked choices always get the normal grey.
     */
    private void refreshTextColors() {
        boolean canCheckMore = canCheckMore();
        int childCount = choiceGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            CheckedTextView child = (CheckedTextView) choiceGroup.getChildAt(i);
            if (!child.isChecked()) {
                if (canCheckMore) {
                    child.setTextColor(getResources().getColor(R.color.black666));
                } else {
                    child.setTextColor(getResources().getColor(R.color.color_C5C5C5));
                }
            } else {
                child.setTextColor(getResources().getColor(R.color.color_white));
            }
        }
    }

    /**
     * Joins the values of the checked choices with commas, then cuts off the trailing comma. For
     * example, with item values "1", "2", "3" and children 0 and 2 checked, the builder holds
     * "1,3," and the map is {filterKey: "1,3"}. When nothing is checked, the map is empty. This
     * relies on bind adding children in the same order as items.
     */
    public HashMap<String, String> getChoiceMap() {
        StringBuilder value = new StringBuilder();
        int childCount = choiceGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            CheckedTextView choiceView = (CheckedTextView) choiceGroup.getChildAt(i);
            if (choiceView.isChecked()) {
                value.append(choiceBean.items.get(i).value).append(",");
            }
        }
        HashMap<String, String> choice = new HashMap<>();
        if (value.length() >= 1) {
            choice.put(choiceBean.filterKey, value.toString().substring(0, value.length() - 1));
        }
        return choice;
    }

    /**
     * Each call appends new choice views to choiceGroup; existing ones are not removed. In multi
     * mode the title gets a suffix that shows the limit.
     */
    public void bind(SearchConfig.FiltrateGroup content, String trackKey) {
        maxChoiceCount = content.maxChoice;
        choiceBean = content;
        if (maxChoiceCount > 1) {
            titleView.setText(content.title + "(最多选" + maxChoiceCount + "个)");
        } else {
            // In single mode the title gets a 12dp top margin instead of the suffix.
            LinearLayout.LayoutParams titleLayout = (LayoutParams) titleView.getLayoutParams();
            titleLayout.topMargin = JsonParser.dp2px(12);
            titleView.setLayoutParams(titleLayout);
            titleView.setText(content.title);
        }
        Context context = getContext();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int margin = JsonParser.dp2px(20);
        // Three fixed-width choices share each row, and the leftover width is split into two equal
        // gaps. For example, with a usable width of 960 px and a choice width of 288 px,
        // totalWidth = 96 and totalMargin = 48, so the middle column starts at 336 and the right
        // column at 624.
        int width = screenWidth - margin * 2;
        int space = JsonParser.dp2px(15);
        int textViewWidth = JsonParser.dp2px(96);
        int textViewHeight = JsonParser.dp2px(30);
        int totalHeight = textViewHeight + space;
        int totalWidth = width - textViewWidth * 3;
        int totalMargin = totalWidth / 2;
        int middleLeftMargin = textViewWidth + totalMargin;
        int rightLeftMargin = textViewWidth * 2 + totalMargin * 2;
        int topMargin = JsonParser.dp2px(20);
        int index = 0;
        // Lay the choices out in rows of three
        for (SearchConfig.FiltrateGroup.FiltrateItem item : content.items) {
            // The cast means this view's context must be an Activity. Inflating with a null root
            // leaves the layout params to be set by addView below.
            YYCheckedTextView textView = (YYCheckedTextView) ((Activity) context).getLayoutInflater().inflate(R.layout.search_filtrate_choice_textview, null);
            textView.setText(item.label);
            HashMap<String, String> params = new HashMap<>();
            params.put("filterkey", choiceBean.filterKey);
            // The tracking parameters carry this group's filter key.
            textView.setTrack("40-4-8", item.trackId, trackKey, params);
            textView.setOnClickListener(v -> onChoiceClick(textView, v));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(textViewWidth, textViewHeight);
            int position = index % 3;
            if (position == 0) {
                layoutParams.setMargins(0, topMargin, 0, 0);
            } else if (position == 1) {
                layoutParams.setMargins(middleLeftMargin, topMargin, 0, 0);
            } else if (position == 2) {
                layoutParams.setMargins(rightLeftMargin, topMargin, 0, 0);
                // Only the third item of each row moves topMargin down by one height plus spacing,
                // so the next item starts a new row.
                topMargin += totalHeight;
            }
            index++;
            choiceGroup.addView(textView, layoutParams);
        }
    }

    /**
     * Unchecks every choice and sets every child to the normal grey. This is the same state
     * refreshTextColors would produce with nothing checked.
     */
    public void reset() {
        clearChecked();
        int childCount = choiceGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            CheckedTextView choiceView = (CheckedTextView) choiceGroup.getChildAt(i);
            choiceView.setTextColor(getResources().getColor(R.color.black666));
        }
    }
}
