/*
 * Loads one reward video from the SDK for the request's placeId. loadVideo builds a YdVideo with a
 * single listener that handles both loading and playback events. When the video is prepared, the
 * listener wraps it in a configured YdVideoAd and calls onSuccess and then onShown on the
 * callback. Show, reward, click and close events are forwarded to the wrapper once it exists, and
 * failures are reported twice to the callback. Both fields are replaced on each call.
 */
package ad.video;

import android.content.Context;

import com.fl.saas.base.interfaces.AdViewVideoListener;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.ydsdk.YdVideo;

import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.slot.AdRequest;

public class YdVideoLoader {

    private static final String TAG = "RHReward";
    public YdVideo video;
    public YdVideoAd videoAd;

    public void loadVideo(Context context, AdRequest request, RewardAdCallback adCallback) {
        video = new YdVideo.Builder(context)
                .setKey(request.adContentItem.config.placeId)
                .setVideoListener(new AdViewVideoListener() {
                    @Override
                    public void onAdShow() {
                        // On a fresh loader, the null check drops events that arrive before
                        // onVideoPrepared has created the wrapper.
                        if (videoAd != null) {
                            videoAd.notifyShow();
                        }
                    }

                    @Override
                    public void onVideoReward(double count) {
                        if (videoAd != null) {
                            videoAd.notifyReward();
                        }
                    }

                    @Override
                    public void onVideoPrepared() {
                        // The wrapper holds the same YdVideo object this listener is attached to,
                        // so its show and bidding calls act on the loaded video.
                        videoAd = new YdVideoAd(video, request);
                        videoAd.setAdStyle(11);
                        videoAd.setMaterialType(4);
                        videoAd.setBehavior(0);
                        // The SDK-reported eCPM of the prepared video is handed to setEcpmAndSort.
                        videoAd.setEcpmAndSort(video.getECPM());
                        videoAd.setRequestId("ruhai");
                        videoAd.setPreviousRequestId("");
                        // Both callbacks fire together, in this order, as soon as the video is
                        // prepared.
                        adCallback.onSuccess(videoAd);
                        adCallback.onShown(videoAd);
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        // A null error is still reported, using code 0 and a fixed message.
                        if (ydError == null) {
                            adCallback.reportEventRaw(0, "onLoadFailed", request);
                            adCallback.reportEvent(0, "onLoadFailed", request);
                            return;
                        }
                        adCallback.reportEventRaw(ydError.getCode(), ydError.getMsg(), request);
                        adCallback.reportEvent(ydError.getCode(), ydError.getMsg(), request);
                        String message = "onAdFailed code: " + ydError.getCode() + " msg:" + ydError.getMsg();
                    }

                    @Override
                    public void onAdClick(String s) {
                        if (videoAd != null) {
                            videoAd.notifyClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (videoAd != null) {
                            videoAd.onAdClose();
                        }
                    }

                    // Completion and skip are not forwarded; rewards reach the wrapper only
                    // through onVideoReward.
                    @Override
                    public void onVideoCompleted() {
                    }

                    @Override
                    public void onSkipVideo() {
                    }
                })
                .build();
        // Loading starts only after build has attached the listener; the outcome arrives through
        // its callbacks.
        video.requestRewardVideo();
    }

}
