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

     // What the SDK-side wrapper (NativeAdAdapter) and the list loader read from an API ad; the
     // render wrapper (NativeAdImpl) answers from the partner entity where it has the value.

     default boolean isVideoAd() {
          return getMaterialType() == 2;
     }

     /** The video's address; empty for picture ads. */
     default String getVideoUrl() {
          return "";
     }

     default int getCreativeType() {
          return getMaterialType();
     }

     default int getInteractionType() {
          return 0;
     }

     default String getCreativeId() {
          return "";
     }

     default int getAdType() {
          return 0;
     }

     default String getDspName() {
          return "";
     }

     default int getSourceId() {
          return 0;
     }

     default String getSourceName() {
          return "";
     }

     default String getExtraInfo() {
          return "";
     }

     default int getEcpm() {
          return 0;
     }

     default int getBestEcpm() {
          return getEcpm();
     }

     /** The share of its bid the ad is ranked with (1: all of it). */
     default float getRatio() {
          return 1;
     }

     /** The lowest price (fen) the ad may be shown for; none by default. */
     default int getFloorPrice() {
          return 0;
     }

     /** Seconds and percent of the video played so far. */
     default int getPlayedTime() {
          return 0;
     }

     default int getProgress() {
          return 0;
     }

     default boolean isFinished() {
          return false;
     }

     /** Shows the download hint of a video ad once. */
     default void showPrompt(Context context) {
     }

     default void onAttached() {
     }

     default void onClicked() {
     }

     /** The view the ad is shown in left the page; ads that track it override this. */
     default void onViewDetached() {
     }

     /** The ad's tag line (the partner's label for it); none by default. */
     default String getAdTag() {
          return "";
     }

     /** Starts the ad's video in its view; ads with video override this. */
     default void playVideo(Context context) {
     }

     /** Whether the ad takes clicks itself; ads that do override this. */
     default boolean isClickable() {
          return false;
     }

     /** Loads the video ahead of its show; ads that can override this. */
     default void preload(Context context) {
     }

     /** A second line under the title; none by default. */
     default String getSubtitle() {
          return "";
     }

     /** The page started showing the ad; ads that track it override this. */
     default void startAdPlayback() {
     }

     /** Whether the ad's video can be played now; ads with video override this. */
     default boolean isPlayable() {
          return false;
     }

     /** The page started the ad's video; ads with video override this. */
     default void startVideo() {
     }
}
