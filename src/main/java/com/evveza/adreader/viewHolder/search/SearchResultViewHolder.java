/*
 * Fills one search-result row from the SearchRenderObject that the base holder keeps after
 * renderView. The row gets a rounded background chosen by its place in the list, its text and
 * cover views, an author or role badge, and one of two layout arrangements that depends on whether
 * the book has an original name. Each bind reports show statistics and attaches trace data to the
 * root layout. For the holder at layout position 0, when showButtons is 1, it also shows
 * add-to-shelf and read buttons that write to BookShelfManager or open the book's jumpUrl.
 */
package com.evveza.adreader.viewHolder.search;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.util.GradientDrawableBuilder;
import com.evveza.common.util.Util;

import java.util.HashMap;

import app.reader.core.data.manager.BookShelfManager;
import app.reader.core.stat.trace.StatTracker;
import app.common.reader.model.search.result.SearchResultBean;
import app.core.util.helper.ToastHelper;
import app.download.JsonParser;
import app.reader.core.util.ResHelper;
import app.reader.core.util.image.ImageLoader;

public class SearchResultViewHolder extends BaseViewHolder {

    private TextView bookOrAuthor;
    private ImageView coverView;
    private TextView bookName;
    private TextView authName;
    private TextView readerNum;
    private TextView bookDes;
    private TextView bookTag;
    private TextView bookOriName;
    private LinearLayout bottomContainer;
    private LinearLayout bottomBtnRoot;
    private TextView bottomBtnAddShelf;
    private TextView bottomBtnRead;

    public SearchResultViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        // Every lookup below goes through the inherited rootView, so renderView depends on this
        // method having filled these fields first.
        super.instantiateUI(itemView, activity);

        bookOrAuthor = rootView.findViewById(R.id.tv_book_author_name);
        coverView = rootView.findViewById(R.id.vh_search_result_cover);
        bookName = rootView.findViewById(R.id.vh_search_result_title);
        bookDes = rootView.findViewById(R.id.vh_search_result_des);
        authName = rootView.findViewById(R.id.vh_search_result_auth_name);
        readerNum = rootView.findViewById(R.id.vh_search_result_num);
        bookTag = rootView.findViewById(R.id.vh_search_result_tag);
        bookOriName = rootView.findViewById(R.id.vh_search__book_ori_name);
        bottomContainer = rootView.findViewById(R.id.vh_search_bottom_container);
        bottomBtnRoot = rootView.findViewById(R.id.vh_search_bottom_btn_root);
        bottomBtnAddShelf = rootView.findViewById(R.id.vh_search_bottom_btn_addBookShelf);
        bottomBtnRead = rootView.findViewById(R.id.vh_search_bottom_btn_gotoRead);
    }

    @Override
    public void renderView(final Object object, final ViewHolderListener listener) {
        // The cast below expects viewRenderObject to be a SearchRenderObject after this base call;
        // any other type throws ClassCastException.
        super.renderView(object, listener);

        SearchRenderObject renderObject = (SearchRenderObject) viewRenderObject;
        // isBottom is tested before isTop, so a row flagged as both, such as a single result, gets
        // the bottom-rounded shape.
        if (renderObject.isBottom) {
            itemView.setBackgroundResource(R.drawable.shape_white_16dp_bottom);
        } else if (renderObject.isTop) {
            itemView.setBackgroundResource(R.drawable.shape_white_16dp_top);
        } else {
            itemView.setBackgroundColor(ResHelper.getColor(R.color.color_white));
        }

        final SearchResultBean.ListBean listBean = renderObject.listBean;
        String trace = renderObject.trace;
        // Trace extras for the row's root layout: pos is resultIndex as a string, and only source
        // 1 also carries preCfgId and preId.
        HashMap<String, String> map = new HashMap<>();
        map.put("sortValue", renderObject.sortValue);
        map.put("pos", renderObject.resultIndex + "");
        map.put("type", "book");
        map.put("source", String.valueOf(renderObject.source));
        if (renderObject.source == 1){
            map.put("cfgId",renderObject.preCfgId);
            map.put("id",renderObject.preId);
        }

        ((YYRelativeLayout) rootView).setTraceData("40-4-11", listBean.bookId, trace, map);

        ImageLoader.load(coverView, listBean.coverUrl, 7);
        bookName.setText(Html.fromHtml(listBean.bookName));
        authName.setText(Html.fromHtml(listBean.authorName));
        readerNum.setText(listBean.readCount);
        // An empty highlightIntro falls back to the plain intro; either one goes through
        // JsonParser.formatText and then Html.fromHtml, so its markup is rendered.
        if (listBean.highlightIntro.equals("")) {
            bookDes.setText(Html.fromHtml(JsonParser.formatText(listBean.intro)));
        }else{
            bookDes.setText(Html.fromHtml(JsonParser.formatText(listBean.highlightIntro)));
        }


        // Only the first comma-separated tag is shown, e.g. "a,b" shows "a"; an empty tags string
        // splits to [""], which hides the tag view.
        String[] arr = listBean.tags.split(",");
        String tag = arr[0];

        if (TextUtils.isEmpty(tag)) {
            bookTag.setVisibility(View.GONE);
        } else {
            bookTag.setVisibility(View.VISIBLE);
            bookTag.setText(Html.fromHtml(tag));
        }

        HashMap<String, String> mapExp = new HashMap<>();
        mapExp.put("tipsStyle", String.valueOf(listBean.tipsStyle));
        mapExp.put("bookId", String.valueOf(listBean.bookId));
        mapExp.put("source", String.valueOf(listBean.source));
        // ori is "2" when an original name exists and "1" otherwise, matching the layout choice
        // made further down.
        mapExp.put("ori", TextUtils.isEmpty(listBean.getOriginalName()) ? "1" : "2");

        StatTracker.getInstance().track("15-4-1", "show", StatTracker.getInstance().buildParams(0, trace, mapExp));

        // One builder with 10dp corners serves both badge branches; each branch sets its colour
        // and builds its own drawable.
        GradientDrawableBuilder gradientDrawableBuilder = GradientDrawableBuilder.newBuilder().cornerRadius(Util.Size.dp2px(10));
        // 1作者书籍，2角色书籍
        if (listBean.tipsStyle == 1) {
            bookOrAuthor.setVisibility(View.VISIBLE);
            bookOrAuthor.setText("作者");
            bookOrAuthor.setBackground(gradientDrawableBuilder.solidColor(ContextCompat.getColor(bookOrAuthor.getContext(), R.color.color_444444)).build());
        } else if (listBean.tipsStyle == 2) {
            bookOrAuthor.setVisibility(View.VISIBLE);
            bookOrAuthor.setText("角色");
            bookOrAuthor.setBackground(gradientDrawableBuilder.solidColor(ContextCompat.getColor(bookOrAuthor.getContext(), R.color.color_444444)).build());
        } else {
            bookOrAuthor.setVisibility(View.GONE);
        }

        // Both branches below rewrite the same recycled layout params, so each one removes the
        // rule the other adds before adding its own.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bookDes.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
        // With an original name, the intro sits 6dp under the original-name line, and the bottom
        // container sits under the intro with 6dp top and 13dp bottom margins.
        if (!TextUtils.isEmpty(listBean.getOriginalName())) {
            bookOriName.setText("原名：" + listBean.getOriginalName());
            bookOriName.setVisibility(View.VISIBLE);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.vh_search__book_ori_name);
            layoutParams.topMargin = Util.Size.dp2px(6);

            layoutParams2.removeRule(RelativeLayout.ALIGN_BOTTOM);
            layoutParams2.addRule(RelativeLayout.BELOW, R.id.vh_search_result_des);
            layoutParams2.topMargin = Util.Size.dp2px(6);
            layoutParams2.bottomMargin = Util.Size.dp2px(13);
        } else {
            // Without an original name, the intro is pinned to the parent top with a 40dp margin,
            // and the bottom container lines up with the cover's bottom edge with no margins.
            bookOriName.setVisibility(View.GONE);
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.topMargin = Util.Size.dp2px(40);

            layoutParams2.removeRule(RelativeLayout.BELOW);
            layoutParams2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.vh_search_result_cover);
            layoutParams2.topMargin = 0;
            layoutParams2.bottomMargin = 0;
        }

        // getLayoutPosition() == 0 limits the buttons to the holder at the first layout position,
        // even when other rows also have showButtons set to 1.
        if (listBean.showButtons == 1 && getLayoutPosition() == 0) {
            // 加入书架
            bottomBtnRoot.setVisibility(View.VISIBLE);
            int addShelfColor;
            HashMap<String, String> exMap = new HashMap<>();
            String addStr;
            // The shelf state is read once per bind; type "2" marks a book already on the shelf
            // and type "1" one that is not, for the show event below.
            if (BookShelfManager.getInstance().isInShelf(listBean.bookId)) {
                addShelfColor = ContextCompat.getColor(bottomBtnAddShelf.getContext(), R.color.color_B3B3B3);
                exMap.put("type", "2");
                addStr = "已加入书架";
            } else {
                addShelfColor = ContextCompat.getColor(bottomBtnAddShelf.getContext(), R.color.color_222222);
                bottomBtnAddShelf.setTextColor(addShelfColor);
                addStr = "加入书架";
                exMap.put("type", "1");
            }

            StatTracker.getInstance().track("40-4-12", "show", StatTracker.getInstance().buildParams(listBean.bookId, trace, exMap));

            // 立即阅读
            StatTracker.getInstance().track("40-4-13", "show", new HashMap<>());
            bottomBtnAddShelf.setText(addStr);
            bottomBtnAddShelf.setTextColor(addShelfColor);
            // The click decides from the button's current label, not from BookShelfManager. After
            // a successful add changes the label, later clicks only report type "2".
            bottomBtnAddShelf.setOnClickListener(v -> {
                HashMap<String, String> exMap2 = new HashMap<>();
                // Both the simplified and the traditional "add to shelf" label count as not yet
                // added.
                if (!"加入书架".equals(bottomBtnAddShelf.getText().toString()) && !"加入書架".equals(bottomBtnAddShelf.getText().toString())) {
                    exMap2.put("type", "2");
                } else {
                        // The shelf entry's name is the original name if there is one, otherwise
                        // the title; a title starting with "<" is treated as HTML and reduced to
                        // its plain text.
                        String name = "";
                        if (!TextUtils.isEmpty(listBean.getOriginalName())) {
                            name = listBean.getOriginalName();
                        } else if (!TextUtils.isEmpty(listBean.bookName)) {
                            if (listBean.bookName.startsWith("<")) {
                                name = String.valueOf(Html.fromHtml(listBean.bookName));
                            } else {
                                name = listBean.bookName;
                            }
                        }
                        BookInfo bookInfo = new BookInfo();
                        bookInfo.setSiteBookID(listBean.bookId);
                        bookInfo.setName(name);
                        bookInfo.setImageUrl(listBean.coverUrl);
                        bookInfo.setFinished(listBean.fullFlag == 1);
                        bookInfo.setAuthor(listBean.authorName);
                        bookInfo.setTips(listBean.tipsStyle + "");
                        // The shelf id passed to addBook is bookId plus one, e.g. bookId 1000
                        // gives 1001.
                        int currentShelfId = listBean.bookId + 1;
                        BookShelfManager.getInstance().addBook(bookInfo, currentShelfId, true,
                                false, true);
                        // The label and colour are changed by hand to the added state, so the next
                        // click falls into the type "2" branch.
                        ToastHelper.show(bottomBtnAddShelf.getContext(), "已加入书架", Toast.LENGTH_SHORT);
                        bottomBtnAddShelf.setText("已加入书架");
                        bottomBtnAddShelf.setTextColor(ContextCompat.getColor(bottomBtnAddShelf.getContext(), R.color.color_B3B3B3));
                    exMap2.put("type", "1");
                }
                // The click statistic uses renderObject.trace as it stands when the click happens,
                // while the show event above used the trace value taken at bind time.
                StatTracker.getInstance().track("40-4-12", "click", StatTracker.getInstance().buildParams(listBean.bookId, renderObject.trace, exMap2));
            });
        } else {
            // Only the buttons container is hidden; the read button's listener below is still set
            // on every bind.
            bottomBtnRoot.setVisibility(View.GONE);
        }

        // 点击立即阅读
        bottomBtnRead.setOnClickListener(v -> {
            // Reading builds a new trace from the row trace, event "44-2-4" and the book id, then
            // opens jumpUrl with an empty cid. Tapping the row itself passes the bound object, the
            // trace from YYRelativeLayout, the book id and the HTML-stripped title to
            // listener.onClickListener.
            StatTracker.getInstance().track("40-4-13", "click", new HashMap<>());
            String traceNow = StatTracker.getInstance().buildTrace(renderObject.trace, "44-2-4", listBean.bookId + "");
            String cid = "";
            // The button's context is cast to Activity, so this holder has to be inflated in an
            // Activity context.
            JsonParser.openUrl((Activity) bottomBtnRead.getContext(), listBean.jumpUrl, traceNow, cid);
        });

        ((YYRelativeLayout) rootView).setOnClickListener((v, trace1) -> listener.onClickListener(object, trace1, listBean.bookId, Html.fromHtml(listBean.bookName).toString()));
    }
}
