/*
 * Binds one reading-history entry to a fixed-width item that shows a cover and a book name.
 * initView runs once per holder to find the child views and set the width. onBindViewHolder runs
 * for each item: it loads the cover, sets the name and logs a show event.
 */
package com.evveza.adreader.ui.main.personal.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.common.ui.recycle.BaseViewHolder;
import com.evveza.common.util.Util;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.HashMap;
import java.util.Map;

import app.reader.core.stat.trace.StatTracker;
import app.reader.core.util.image.ImageLoader;

public class PersonalHistoryViewHolder extends BaseViewHolder<BookReadHistoryItem> {

    public ImageView coverImage;

    public TextView bookNameText;

    public PersonalHistoryViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_personal_history);
    }

    @Override
    public void initView() {
        coverImage = itemView.findViewById(R.id.image_cover);
        bookNameText = itemView.findViewById(R.id.text_book_name);

        // The usable width is the screen minus 48dp, divided by 4.1 so that just over four items
        // span it. For example, 1080px minus 144px (48dp at density 3) gives 936 / 4.1 ≈ 228.3,
        // which truncates to 228px.
        int screenWidth = Util.Size.getScreenWidth() - Util.Size.dp2px(48);
        int itemWidth = (int) (screenWidth / 4.1);

        ViewGroup.LayoutParams itemLayoutParams  = itemView.getLayoutParams();
        itemLayoutParams.width  = itemWidth;
        itemView.setLayoutParams(itemLayoutParams);
    }

    @Override
    public void onBindViewHolder(BookReadHistoryItem bean) {
        ImageLoader.load(coverImage, bean.bookCover, 6);

        // Setting empty text when the name is missing stops a recycled holder from still showing
        // the previous book's title.
        if(!TextUtils.isEmpty(bean.bookName))
            bookNameText.setText(bean.bookName);
        else
            bookNameText.setText("");

        // The event fires on every bind, so an item scrolled away and back is logged again.
        Map<String, String> map = new HashMap<>();
        map.put("bookId", bean.getBookId()+"");
        StatTracker.getInstance().track("2-1-28", "show", StatTracker.getInstance().buildParams(0, "", map));
    }
}
