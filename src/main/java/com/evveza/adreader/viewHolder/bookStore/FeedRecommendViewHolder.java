/*
 * Binds one recommended book into a themed feed card and reports taps to the list's listener.
 * renderView takes the list stored under the render object's mapKey and uses only its first
 * RankBook. It fills the cover, intro, name and tag texts, then picks one of three colour themes
 * from the card's position. The tap handler set at bind time builds a stat trace and passes the
 * book plus the block and module ids to the listener. viewRecycled drops the image bitmaps once
 * the card is recycled.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;

import app.reader.core.stat.trace.StatTracker;
import app.reader.core.util.image.ImageLoader;
import bookstore.module.model.RankList;

public class FeedRecommendViewHolder extends BaseViewHolder {
    private ImageView feedBg;
    private ImageView feedLine;
    private ImageView feedCover;
    private TextView feedIntroduce;
    private TextView feedBookName;
    private TextView feedTag;
    private TextView feedTag2;
    private TextView feedWords;
    private FrameLayout feedPoint;
    private Group group;
    public FeedRecommendViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        feedBg = rootView.findViewById(R.id.bookstore_feed_recommend_bg_img);
        feedLine = rootView.findViewById(R.id.bookstore_feed_recommend_ling_img);
        feedCover = rootView.findViewById(R.id.bookstore_feed_recommend_img);
        feedIntroduce = rootView.findViewById(R.id.bookstore_feed_recommend_introduce_tv);
        feedBookName = rootView.findViewById(R.id.bookstore_feed_recommend_name_tv);
        feedTag = rootView.findViewById(R.id.bookstore_feed_recommend_tag_tv);
        feedTag2 = rootView.findViewById(R.id.bookstore_feed_recommend_tag_tv2);
        feedWords = rootView.findViewById(R.id.bookstore_feed_recommend_words_tv);
        feedPoint = rootView.findViewById(R.id.bookstore_feed_recommend_point);
        group = rootView.findViewById(R.id.bookstore_feed_recommend_group);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        BookStoreRenderObject renderObject = (BookStoreRenderObject) object;
        // The ids are turned into strings once per bind, so the click lambda captures fixed values
        // from this render object.
        String feedBlockId = "" + renderObject.feedBlockId;
        String feedModuleId = "" + renderObject.feedModuleId;
        // The render object keeps its rows in a map, and mapKey picks this card's list. A missing
        // list skips the whole bind, and only index 0 is read, so the list must hold at least one
        // RankBook.
        List<Object> objs = renderObject.map.get(renderObject.mapKey);
        if (objs != null) {
            RankList.RankBook rankBook= (RankList.RankBook) objs.get(0);
            // idList is reset so that it holds only this card's item id, mapped to false.
            idList.clear();
            idList.put(rankBook.itemId,false);
            ImageLoader.load(feedCover, rankBook.imageUrl,6);
            feedIntroduce.setText(rankBook.title);
            // bookName wins and description is the fallback. If both are empty, the name is
            // cleared.
            if (!TextUtils.isEmpty(rankBook.bookName)){
                feedBookName.setText(rankBook.bookName);
            }else if (!TextUtils.isEmpty(rankBook.description)){
                feedBookName.setText(rankBook.description);
            }else {
                feedBookName.setText("");
            }

            // There are four cases. With both tag and reader text, the group is shown with feedTag
            // and feedWords ("阅读" appended) and feedTag2 is hidden. With only one of them,
            // feedTag2 shows it alone and the group is hidden. With neither, both are hidden.
            // Example: classifyOrTag "Fantasy" with an empty readerDesc puts "Fantasy" in
            // feedTag2.
            if (!TextUtils.isEmpty(rankBook.classifyOrTag)&&!TextUtils.isEmpty(rankBook.readerDesc)){
                feedTag.setText(rankBook.classifyOrTag);
                feedWords.setText(rankBook.readerDesc+"阅读");
                feedTag2.setVisibility(View.GONE);
                group.setVisibility(View.VISIBLE);
            }else if (!TextUtils.isEmpty(rankBook.classifyOrTag)){
                feedTag2.setText(rankBook.classifyOrTag);
                feedTag2.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
            }else if (!TextUtils.isEmpty(rankBook.readerDesc)){
                feedTag2.setText(rankBook.readerDesc+"阅读");
                feedTag2.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
            }else {
                feedTag2.setVisibility(View.GONE);
                group.setVisibility(View.GONE);
            }
            // mutate() gives this view its own drawable state, so the setColor calls below
            // recolour only this card's point and not other views that share the same background
            // resource. The background must be a GradientDrawable or the cast fails.
            GradientDrawable background = (GradientDrawable) feedPoint.getBackground().mutate();
            // Cycle through yellow, blue and green themes by position
            switch (renderObject.position%3){
                // Example: position 4 gives 4 % 3 = 1, which is the blue case, and positions 0, 3
                // and 6 use yellow. A negative position gives a negative remainder and falls to
                // the green default.
                case 0:
                    feedBg.setImageResource(R.mipmap.bookstore_feed_recommend_yellow_bg);
                    feedLine.setImageResource(R.mipmap.bookstore_feed_recommend_yellow_line);
                    feedIntroduce.setTextColor(activity.getResources().getColor(R.color.color_7F3C0E));
                    feedBookName.setTextColor(activity.getResources().getColor(R.color.color_A03B1C));
                    feedTag.setTextColor(activity.getResources().getColor(R.color.color_7F3C0E));
                    feedWords.setTextColor(activity.getResources().getColor(R.color.color_7F3C0E));
                    background.setColor (0xFF7F3C0E);
                    break;
                case 1:
                    feedBg.setImageResource(R.mipmap.bookstore_feed_recommend_blue_bg);
                    feedLine.setImageResource(R.mipmap.bookstore_feed_recommend_blue_line);
                    feedIntroduce.setTextColor(activity.getResources().getColor(R.color.color_0E347F));
                    feedBookName.setTextColor(activity.getResources().getColor(R.color.color_0A2673));
                    feedTag.setTextColor(activity.getResources().getColor(R.color.color_0E347F));
                    feedWords.setTextColor(activity.getResources().getColor(R.color.color_0E347F));
                    background.setColor (0xFF0E347F);
                    break;
                default:
                    feedBg.setImageResource(R.mipmap.bookstore_feed_recommend_green_bg);
                    feedLine.setImageResource(R.mipmap.bookstore_feed_recommend_green_line);
                    feedIntroduce.setTextColor(activity.getResources().getColor(R.color.color_066924));
                    feedBookName.setTextColor(activity.getResources().getColor(R.color.color_025021));
                    feedTag.setTextColor(activity.getResources().getColor(R.color.color_066924));
                    feedWords.setTextColor(activity.getResources().getColor(R.color.color_066924));
                    background.setColor (0xFF066924);
                    break;
            }
            // pageLevel is read now, at bind time, and stored in the map. The trace itself is
            // built only when the card is tapped.
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("plv", String.valueOf(pageLevel));
            // The click listener is replaced on every bind that finds a list, so a tap reports the
            // book from the latest such bind.
            rootView.setOnClickListener(view -> {
                String trace = StatTracker.getInstance().buildTrace(renderObject.getBookTrace(), "33-9-2", "" + rankBook.itemId, eventMap);
                listener.onClickListener(rankBook, trace, feedBlockId, feedModuleId);
            });
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // Clearing the three bitmaps releases the images while the holder is recycled; renderView
        // sets the cover, background and line again on the next bind. Exceptions are logged under
        // recycled_tag and swallowed.
        try{
            feedBg.setImageBitmap(null);
            feedLine.setImageBitmap(null);
            feedCover.setImageBitmap(null);
        }catch (Exception e){
            YYLog.logE("recycled_tag",e.getMessage());
        }
    }
}
