/*
 * Shows the local-file list for one page of LocalTxtActivity, with SmartTxtPresenter handling the
 * logic. initView first asks the presenter whether it is in directory mode, so the presenter must
 * already exist when the view is built. It then builds a multi-type adapter from two parts: file
 * rows drawn by LocalViewHolder and string rows drawn by TimeViewHolder. Row clicks, both back
 * controls and the add-book area all forward to the presenter. The empty-state, path and add-book
 * views are kept in public fields that are assigned in initView.
 */
package com.evveza.adreader.ui.localTxt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reader.core.ui.local.SmartTxtPresenter;

import com.evveza.adreader.R;
import com.evveza.common.ui.mvp.YLBaseFragment;
import com.evveza.common.ui.recycle.BaseViewHolder;
import com.evveza.common.ui.recycle.IViewHolderCreator;
import com.evveza.common.ui.recycle.YLMultiRecycleAdapter;
import com.evveza.common.ui.recycle.YLRecycleAdapter;
import com.evveza.common.ui.recycle.inter.OnItemClickListener;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;

public class SmartTxtFragment extends YLBaseFragment<SmartTxtPresenter> {
    /**
     * Argument key that LocalTxtActivity sets to true for its second page.
     */
    public static final String TYPE_KEY = "TYPE";

    public View textGoBack;
    public View imageGoBack;
    public ImageView addBookImage;
    public View addBookLayout;
    private RecyclerView recyclerView;
    public YLMultiRecycleAdapter multiAdapter;
    public View emptyImage;
    public View emptyTextView;
    public TextView pathText;
    public TextView addBookText;

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_smart_txt,null);
    }

    @Override
    public void initView(View viewRoot) {
        // Outside directory mode the whole directory container is hidden.
        if (!presenter.isDirectoryMode()) {
            viewRoot.findViewById(R.id.dircetory_container).setVisibility(View.GONE);
        }
        recyclerView = viewRoot.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(viewRoot.getContext()));
        // This adapter creates a LocalViewHolder for every item and passes both the position and
        // the entity of a clicked row to the presenter.
        YLRecycleAdapter adapter = new YLRecycleAdapter().itemCreator(new IViewHolderCreator<LocalFileEntity>() {
            @Override
            public BaseViewHolder<LocalFileEntity> createViewHolder(Context context, ViewGroup parent, int viewType) {
                return new LocalViewHolder(context, parent);
            }
        }).clickListener(new OnItemClickListener<LocalFileEntity>() {
            @Override
            public void onClick(View view, int position, LocalFileEntity o) {
                presenter.onItemClick(position, o);
            }
        });

        // The string rows get no click listener, so they act only as labels.
        YLRecycleAdapter timeAdapter = new YLRecycleAdapter().itemCreator(new IViewHolderCreator<String>() {
            @Override
            public BaseViewHolder<String> createViewHolder(Context context, ViewGroup parent, int viewType) {
                return new TimeViewHolder(context, parent);
            }
        });

        // The two single-type adapters are combined so that file rows and string rows can share
        // one RecyclerView.
        multiAdapter = new YLMultiRecycleAdapter().itemAdapter(adapter, timeAdapter);

        recyclerView.setAdapter(multiAdapter);
        imageGoBack = viewRoot.findViewById(R.id.image_go_back);
        imageGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close the screen when the presenter has nowhere to go back to
                if (!presenter.goBack()) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
        textGoBack = viewRoot.findViewById(R.id.text_go_back);
        // Behaves the same as the image back button: the presenter gets the first chance to go
        // back, and the activity closes only when goBack returns false.
        textGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!presenter.goBack()){
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
        emptyImage = viewRoot.findViewById(R.id.image_no_content);
        emptyTextView = viewRoot.findViewById(R.id.text_no_content);
        pathText = viewRoot.findViewById(R.id.text_path);
        addBookText = viewRoot.findViewById(R.id.text_add_book);
        addBookLayout = viewRoot.findViewById(R.id.ll_add_book);
        // Tapping the add-book area asks the presenter to add the books; which files are added is
        // decided by the presenter.
        addBookLayout.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                presenter.addBooks();
            }
        });
        addBookImage = viewRoot.findViewById(R.id.image_add_book);
    }
}
