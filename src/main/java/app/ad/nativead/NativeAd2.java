package app.ad.nativead;

import android.content.Context;
import android.view.View;

import com.evveza.thirdparty.api.media.ApiMediaView;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.List;

import ad.bid.Payload;
import ad.render.api.AdRenderModel;
import media.player.config.VideoConfig;

/**
 * 信息流广告
 */
public interface NativeAd2 extends AdRenderModel {
     ApiAppInfo getAppInfo();

     String getDesc();

     String getIconUrl();

     List<String> getImageUrls();

     String getLogoUrl();

     String getTitle();
     /**
      * Binds the root view and three groups of click views; any of the lists may be null.
      */
     void bindViews(View rootView, View videoView, View buttonView, List<View> clickViews, List<View> creativeViews, List<View> directDownloadList, NativeAdListener2 listener);
     /**
      * Turns shake handling on and registers its listener with the given context.
      */
     void onAttach(Context context);

     Payload getPayload();
     /**
      * Only clears the shake flag; the listener registered in onAttach stays registered.
      */
     void disableShake();
     void enableShake();
     /**
      * 获取广告按钮文本
      * @return String
      */
     String getButtonText();
     /**
      * 创建媒体视图
      * @param context Context
      * @param config VideoConfig
      * @return ApiMediaView
      */
     ApiMediaView createMediaView(Context context, VideoConfig config);
}
