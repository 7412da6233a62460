package com.torvalia.ptgapi.component.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;

import com.example.ptgapi.R;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.utils.ContextUtils;
import com.torvalia.adsdk.lib.utils.DownloadImageTask;

/**
 * Same as NativeTopImgAdView, plus a float title filled from the ad's description.
 */
public class NativeTopImgFloatAdView extends BaseFeedView {

    private View itemView;
    private TextView source;
    private View line;
    private VideoView videoView;
    private TextView title;
    private ImageView cover;
    private RelativeLayout rl_video;
    private TextView video_duration;
    private TextView comment;
    private TextView time;
    private RelativeLayout Rl_bot2;
    private RelativeLayout Rl_bot1;
    private TextView floatText;

    public NativeTopImgFloatAdView(Context context) {
        super(context);
        initAttr(null, 0);
    }

    @Override
    public void setParams(int width, int height) {

    }

    @Override
    public void destroy() {
        super.destroy();
    }


    @Override
    public void initAttr(AttributeSet attrs, int defStyle) {

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void init(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so addView below supplies the MATCH_PARENT size.
        itemView = inflater.inflate(R.layout.ptg_native_img_top_float,null);
        source = itemView.findViewById(R.id.ptg_source);
        line = itemView.findViewById(R.id.ptg_line);
        videoView = itemView.findViewById(R.id.ptg_videoView);
        rootView = itemView.findViewById(R.id.ptg_ll_item);
        title = itemView.findViewById(R.id.ptg_tv_title);
        cover = itemView.findViewById(R.id.ptg_img_video);
        rl_video = itemView.findViewById(R.id.ptg_ll_videoCenter);
        video_duration = itemView.findViewById(R.id.ptg_tv_video_duration);
        comment = itemView.findViewById(R.id.ptg_tv_2);
        time = itemView.findViewById(R.id.ptg_tv_3);
        closeView = itemView.findViewById(R.id.ptg_img_close);
        Rl_bot1 = itemView.findViewById(R.id.ptg_rl_bot1);
        // Float title text view, filled in setAd only when the ad has a description.
        floatText = itemView.findViewById(R.id.ptg_tv_float_title);
        addView(itemView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }

    @Override
    public void startAnimation() {

    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forces a fresh measure and draw each time the view is attached.
        requestLayout();
        invalidate();
    }

    @Override
    public void setAd(Ad ad) {
        // Any exception thrown while binding or starting the download goes to the same failure
        // callback as a failed download, with the same code.
        try {
            title.setText(ad.getTitle());
            // A null or empty description leaves floatText as the layout set it; it is never
            // hidden here.
            if (!TextUtils.isEmpty(ad.getDesc())){
                floatText.setText(ad.getDesc());
                floatText.setVisibility(VISIBLE);
            }
            Rl_bot1.setVisibility(VISIBLE);
            rl_video.setVisibility(GONE);
            videoView.setVisibility(GONE);
            // The whole view stays GONE until the cover bitmap arrives, so a half-filled ad is
            // never shown.
            NativeTopImgFloatAdView.this.setVisibility(GONE);
            new DownloadImageTask(ContextUtils.getApplication(NativeTopImgFloatAdView.this), new DownloadImageTask.Callback() {
                @Override
                public void onLoad(Bitmap bitmap) {
                    // The view is made visible and success is reported only after the bitmap is
                    // set.
                    cover.setImageBitmap(bitmap);
                    NativeTopImgFloatAdView.this.setVisibility(VISIBLE);
                    if (adRenderListener != null) {
                        adRenderListener.onAdRenderSuccess(NativeTopImgFloatAdView.this);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // On a failed download the view stays GONE.
                    if (adRenderListener != null) {
                        adRenderListener.onAdRenderFail(NativeTopImgFloatAdView.this, 50009, e);
                    }
                }
            }).start(ad.getSrc());
        } catch (Exception e) {
            if (adRenderListener != null) {
                adRenderListener.onAdRenderFail(NativeTopImgFloatAdView.this, 50009, e);
            }
        }
    }

    public NativeTopImgFloatAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }

    @SuppressLint("NewApi")
    public NativeTopImgFloatAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs, defStyleAttr);
    }
}
