/*
 * Row view that inflates its own layout and offers setters for a title, a description and a small
 * spot indicator, plus a whole-row click hook. The one-argument constructor hands off to the
 * two-argument one, which inflates the layout and looks up the three child views, so the setters
 * work after either constructor.
 */
package com.evveza.adreader.ui.main.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import tts.btn.model.PersonalInfoResponse.RetentionConfig.TextChainConfig.TextChainItem;

public class PersonListCellView extends ConstraintLayout {

    private TextView titleText;

    private TextView desText;

    private View spotView;

    public interface CellClickListener {
        void onCellClick();
    }

    public PersonListCellView(Context context) {
        this(context, null);
    }

    public void setDrawableStart(int res) {
    }

    public void setTitleAndDes(String title, String des) {
        titleText.setText(title);
        desText.setText(des);
    }

    /**
     * The whole row is the click target. The listener gets no arguments, and a null listener only
     * fails when the row is tapped.
     */
    public void bindWithListener(TextChainItem bean, final CellClickListener listener) {

        this.setOnClickListener(view -> {
            listener.onCellClick();
        });
    }

    public void setSpotVisibility(int visibility) {
        spotView.setVisibility(visibility);
    }



    public PersonListCellView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to the cell, which is
        // why findViewById on the cell can find them right after.
        inflater.inflate(R.layout.person_cell_layout, this);

        titleText = (TextView) findViewById(R.id.list_custom_cell_title);

        desText = (TextView) findViewById(R.id.list_custom_cell_des);

        spotView = findViewById(R.id.list_custom_cell_spot);
    }
}
