/*
 * Builds a staggered stack of three book covers and fills them from an array of URLs. initViews
 * adds the third, second and first covers in that order, so the last-added and largest first cover
 * is drawn on top. setImageUrl then loads as many URLs as the array holds, front cover first.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;

import app.reader.common.util.DensityUtils;
import app.reader.core.util.image.ImageLoader;

public class AssembleBooksView extends FrameLayout {

    public ImageView thirdCover;
    public ImageView secondCover;
    public ImageView firstCover;

    public AssembleBooksView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public AssembleBooksView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AssembleBooksView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * covers[0], [1] and [2] go to the first, second and third covers; extra entries are ignored,
     * and a cover with no URL keeps its default_cover background.
     */
    public void setImageUrl(String []covers){
        if (firstCover == null)return;
        if (covers.length > 0){
            ImageLoader.load(firstCover, covers[0], 4);
        }

        if (covers.length > 1){
            ImageLoader.load(secondCover, covers[1], 4);
        }

        if (covers.length > 2){
            ImageLoader.load(thirdCover, covers[2], 4);
        }
    }

    public void initViews(Context context){
        thirdCover = new ImageView(context);
        thirdCover.setScaleType(ImageView.ScaleType.FIT_XY);
        thirdCover.setBackgroundResource(R.drawable.default_cover);
        // 24×32 dp, bottom-aligned and pushed 22 dp right, so it peeks out furthest behind the
        // other two.
        LayoutParams layoutParams = new LayoutParams(DensityUtils.dpToPx(24), DensityUtils.dpToPx(32));
        layoutParams.setMargins(DensityUtils.dpToPx(22), 0, 0, 0);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(thirdCover, layoutParams);

        secondCover = new ImageView(context);
        secondCover.setScaleType(ImageView.ScaleType.FIT_XY);
        secondCover.setBackgroundResource(R.drawable.default_cover);
        // 31×41 dp, bottom-aligned with a 10 dp offset, sitting between the back and front covers.
        layoutParams = new LayoutParams(DensityUtils.dpToPx(31), DensityUtils.dpToPx(41));
        layoutParams.setMargins(DensityUtils.dpToPx(10), 0, 0, 0);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(secondCover, layoutParams);

        firstCover = new ImageView(context);
        // 36×48 dp at the top-left with no margin; as the last child it overlaps the other two.
        layoutParams = new LayoutParams(DensityUtils.dpToPx(36), DensityUtils.dpToPx(48));
        addView(firstCover, layoutParams);
        firstCover.setScaleType(ImageView.ScaleType.FIT_XY);
        firstCover.setBackgroundResource(R.drawable.default_cover);
    }
}
