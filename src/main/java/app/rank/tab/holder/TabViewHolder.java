/*
 * Plain holder for one tab's views; every field is public and stays null until code outside this
 * class assigns it.
 */
package app.rank.tab.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.view.YYFrameLayout;

public class TabViewHolder {

    public ConstraintLayout root;
    public TextView titleView;
    public ImageView iconView;
    public YYFrameLayout container;

    public View indicatorView;

}
