/*
 * Shows a section's tags as a row of text views, rebuilt on each bind, with the selected index
 * coloured in the theme colour. The selected index is kept in the holder, so it survives rebinds.
 * Tapping another tag updates it, reports the tap with the head tip and extras, redraws the row
 * and then tells the listener.
 */
package app.core.modules.classify.list.tags;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.common.util.Util;

import java.util.HashMap;
import java.util.List;

import app.core.modules.classify.list.BookListCallbacks;
import app.reader.core.stat.trace.StatTracker;

/**
 * A classify list section's header: its tags in a row; the chosen one is marked, and tapping
 * another tells the listener. The head tip is the trace the tag events are reported under.
 */
public class TagHeaderViewHolder extends RecyclerView.ViewHolder {

    private final LinearLayout row;
    private int selected;

    public TagHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        // A LinearLayout item view is used as the row itself; otherwise a new row is created and
        // added to the item view when it is a ViewGroup.
        if (itemView instanceof LinearLayout) {
            row = (LinearLayout) itemView;
        } else {
            row = new LinearLayout(itemView.getContext());
            if (itemView instanceof ViewGroup) {
                ((ViewGroup) itemView).addView(row);
            }
        }
    }

    public void bind(List<BookClassifyBean.SecondTabConfig.TagBean> tags, BookListCallbacks.TagBookListener listener,
                     HashMap<String, String> extras, String headTip) {
        // Views are cleared before the null check, so null tags leave an empty row.
        row.removeAllViews();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            final int index = i;
            final BookClassifyBean.SecondTabConfig.TagBean tag = tags.get(i);
            TextView tv = new TextView(row.getContext());
            tv.setText(tag.name);
            tv.setTextSize(13);
            tv.setPadding(Util.Size.dp2px(10), Util.Size.dp2px(4), Util.Size.dp2px(10), Util.Size.dp2px(4));
            tv.setTextColor(ContextCompat.getColor(row.getContext(), i == selected ? R.color.color_theme : R.color.color_666666));
            tv.setOnClickListener(v -> {
                // Tapping the tag that is already chosen does nothing: no report, no redraw and no
                // callback.
                if (index == selected) {
                    return;
                }
                selected = index;
                StatTracker.getInstance().track("45-2-1", "click", StatTracker.getInstance().buildParams(tag.id, headTip, extras));
                // Rebinding redraws every tag, so the old choice loses its colour and the new one
                // gains it.
                bind(tags, listener, extras, headTip);
                if (listener != null) {
                    listener.onTagSelected(tag);
                }
            });
            row.addView(tv);
        }
    }
}
