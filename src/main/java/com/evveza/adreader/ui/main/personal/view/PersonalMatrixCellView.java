/*
 * Tile view that shows an icon and a title from a matrix item and makes the whole tile clickable.
 * Only the two-argument constructor inflates the layout and finds the icon and title views. reset
 * clears the icon's background resource and the title.
 */
package com.evveza.adreader.ui.main.personal.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import app.reader.core.util.image.ImageLoader;
import tts.btn.model.PersonalInfoResponse.RetentionConfig.MatrixConfig.MatrixItem;

public class PersonalMatrixCellView extends ConstraintLayout {

    private ImageView iconView;

    private TextView titleText;

    public interface CellClickListener {
        void onCellClick();
    }

    public PersonalMatrixCellView(@NonNull Context context) {
        super(context);
    }

    public void reset() {
        iconView.setBackgroundResource(0);
        titleText.setText("");
    }

    public void bindWithListener(Activity activity, MatrixItem bean, final CellClickListener listener) {
        // An empty or null URL leaves whatever the icon currently shows.
        if (!TextUtils.isEmpty(bean.imageUrl)) {
            ImageLoader.load(iconView, bean.imageUrl);
        }

        titleText.setText(bean.displayName);

        // A tap anywhere on the tile goes to the listener, and this replaces any click listener
        // set earlier.
        this.setOnClickListener(view -> {
            listener.onCellClick();
        });
    }

    public PersonalMatrixCellView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.personal_matrix_cell_layout, this);

        iconView = (ImageView) findViewById(R.id.person_matrix_cell_icon);

        titleText = (TextView) findViewById(R.id.person_matrix_cell_title);
    }
}
