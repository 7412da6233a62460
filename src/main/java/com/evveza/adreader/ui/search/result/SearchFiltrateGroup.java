/*
 * Filter panel that stacks one FiltrateChoiceView per configured group, with reset and confirm
 * buttons below them. addFiltrates fills the container. getChoiceMap merges the maps from all
 * children into one. Confirm hides the panel and then calls onConfirm, where the host can read
 * getChoiceMap; reset clears every group.
 */
package com.evveza.adreader.ui.search.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYBiTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.reader.ui.search.model.SearchConfig;

public class SearchFiltrateGroup extends RelativeLayout {

    private ViewGroup filtrateContainer;
    private OnFiltrateConfirmListener filtrateListener;

    public interface OnFiltrateConfirmListener {
        public void onConfirm();
    }

    /**
     * This constructor inflates nothing and leaves filtrateContainer null, so the methods that
     * walk the container need the two-argument constructor.
     */
    public SearchFiltrateGroup(Context context) {
        super(context);
    }

    public SearchFiltrateGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_filtrate_view_group, this);
        // An empty listener makes the panel consume taps on its own area instead of passing them
        // to views behind it.
        setOnClickListener(v -> {

        });
        filtrateContainer = (ViewGroup) findViewById(R.id.filtrate_view_group);
        YYBiTextView resetBtn = (YYBiTextView) findViewById(R.id.filtrate_view_group_reset);
        resetBtn.setTrack("40-4-9", 0, "", new HashMap<>());
        resetBtn.setOnClickListener((view, trackKey) -> onResetClick(view, trackKey));
        YYBiTextView sureBtn = (YYBiTextView) findViewById(R.id.filtrate_view_group_sure);
        sureBtn.setTrack("40-4-10", 0, "", new HashMap<>());
        sureBtn.setOnClickListener((view, trackKey) -> onSureClick(view, trackKey));
    }

    private void onResetClick(View v, String trackKey) {
        resetAll();
    }

    /**
     * The panel hides before the listener runs, so the listener sees it already gone.
     */
    private void onSureClick(View v, String trackKey) {
        setVisibility(GONE);
        if (filtrateListener != null) {
            filtrateListener.onConfirm();
        }
    }

    /**
     * Each child's entries are copied in container order. A group with nothing checked adds
     * nothing, and a later group with the same filter key overwrites an earlier one. For example,
     * {a: "1,3"} and {b: "2"} merge into {a: "1,3", b: "2"}.
     */
    public HashMap<String, String> getChoiceMap() {
        HashMap<String, String> choice = new HashMap<>();
        int childCount = filtrateContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // addFiltrates puts only FiltrateChoiceView children in the container, and this cast
            // depends on that.
            FiltrateChoiceView choiceView = (FiltrateChoiceView) filtrateContainer.getChildAt(i);
            HashMap<String, String> itemChoice = choiceView.getChoiceMap();
            for (Map.Entry<String, String> entry: itemChoice.entrySet()) {
                choice.put(entry.getKey(), entry.getValue());
            }
        }
        return choice;
    }

    public void setFiltrateListener(OnFiltrateConfirmListener filtrateListener) {
        this.filtrateListener = filtrateListener;
    }

    /**
     * Appends one bound child per group, in list order, and existing children stay; the same
     * trackKey is passed to every group.
     */
    public void addFiltrates(List<SearchConfig.FiltrateGroup> successBean, String trackKey) {
        for (SearchConfig.FiltrateGroup content: successBean) {
            FiltrateChoiceView choiceView = new FiltrateChoiceView(getContext());
            choiceView.bind(content, trackKey);
            filtrateContainer.addView(choiceView);
        }
    }

    public void resetAll() {
        int childCounts = filtrateContainer.getChildCount();
        for (int i = 0; i < childCounts; i++) {
            FiltrateChoiceView choiceView = (FiltrateChoiceView) filtrateContainer.getChildAt(i);
            choiceView.reset();
        }
    }
}
