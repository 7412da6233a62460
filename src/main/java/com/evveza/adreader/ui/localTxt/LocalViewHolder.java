/*
 * Binds one LocalFileEntity to a list row. A directory shows only the folder icon and its name. A
 * file also shows a size line and either the "already" label or the select toggle, depending on
 * isAlready. The payload overload refreshes only the select toggle's selected state.
 */
package com.evveza.adreader.ui.localTxt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.common.ui.recycle.BaseViewHolder;
import com.evveza.common.util.Util;

import java.util.List;

public class LocalViewHolder extends BaseViewHolder<LocalFileEntity> {
    private TextView nameText;
    private TextView sizeText;
    private TextView alreadyText;
    private ImageView iconImage;
    private ImageView selectImage;
    public LocalViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.holder_local_txt);
    }

    @Override
    public void initView() {
        iconImage = itemView.findViewById(R.id.image_txt);
        nameText = itemView.findViewById(R.id.text_name);
        sizeText = itemView.findViewById(R.id.text_size);
        alreadyText = itemView.findViewById(R.id.text_already);
        selectImage = itemView.findViewById(R.id.image_select);
    }

    @Override
    public void onBindViewHolder(LocalFileEntity o) {
        // Directories hide the label, the size text and the select image, leaving just the icon
        // and the name.
        if (o.isDirectory()) {
            iconImage.setImageResource(R.mipmap.icon_directory);
            alreadyText.setVisibility(View.GONE);
            sizeText.setVisibility(View.GONE);
            selectImage.setVisibility(View.GONE);
        }else {
            iconImage.setImageResource(R.drawable.vector_local_txt);
            sizeText.setVisibility(View.VISIBLE);



            // Already-added files show the label in place of the select image, so they show no
            // toggle.
            if (o.isAlready()){
                alreadyText.setVisibility(View.VISIBLE);
                selectImage.setVisibility(View.GONE);
            }else {
                alreadyText.setVisibility(View.GONE);
                selectImage.setVisibility(View.VISIBLE);
            }

            // The selected state is applied even when the image is hidden, so it is correct if the
            // row becomes visible again.
            selectImage.setSelected(o.isSelected());
            sizeText.setText("类型:txt" + "    大小:" + Util.Str.byte2String(o.getSize()));
        }
        nameText.setText(o.getTitle());
    }

    @Override
    public void onBindViewHolder(LocalFileEntity o, List<Object> objects) {
        // Any non-empty payload list updates only the selection; with a null or empty list this
        // method changes nothing.
        if (objects != null && !objects.isEmpty()){
            selectImage.setSelected(o.isSelected());
        }
    }
}
