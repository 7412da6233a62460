/*
 * Static helpers for multi-template ad groups: debug-only logging, ranking and a completeness
 * filter. Each logging method first checks whether AdManager's config reports debug mode and does
 * nothing more when it does not. logAdGroup and logAdList forward ads to
 * MultiTemplateListener.onAdLogged, while logAdDetail writes straight to YYLog. sortByPriority
 * reorders a group list in place and addIfComplete appends only complete groups; neither reads the
 * debug flag.
 */
package app.popup.multi;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ad.view.core.AdInfo;
import com.evveza.common.YYLog;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.manager.AdManager;
import app.sdk.popup.multi.template.base.AdGroup;

public final class MultiTemplateAdLogger {
    
    public static void logAdGroup(MultiTemplateListener listener, AdGroup ad, String tag) {
        if (!AdManager.getInstance().getConfigManager().isDebug()) return;
        
        StringBuilder builder = new StringBuilder()
                .append("获取到多拼模型广告")
                .append(" isComplete: ").append(ad.isComplete())
                .append(" 多拼样式: ").append(ad.getStyle())
                .append(" layout: ").append(ad.getLayout())
                .append(" size: ").append(ad.getAds().size());

        // One summary string goes out as the title for every ad in the group, with tag as the
        // message; a group with no ads logs nothing.
        for (NativeAdResponse nativeAdResponse : ad.getAds()) {
            listener.onAdLogged(nativeAdResponse, builder.toString(), tag);
        }
    }

    public static void logAdList(
            MultiTemplateListener listener,
            List<NativeAdResponse> ads,
            String title,
            String message) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            // Each ad is forwarded as is, with the same title and message for all of them.
            for (NativeAdResponse nativeAdResponse : ads) {
                listener.onAdLogged(nativeAdResponse, title, message);
            }
        }
    }


    /**
     * Sorts adGroupList in place with a four-level comparator; Collections.sort is stable, so
     * groups equal on all four keys keep their input order.
     */
    public static void sortByPriority(
            MultiTemplateListener listener,
            List<AdGroup> adGroupList) {
        // 对所有的广告组进行排序
        Collections.sort(adGroupList, (o1, o2) -> {
            int result;
            // Keys in order: preferred before not preferred, then higher priority, then higher ad
            // type, then earlier createTime. Example: a preferred group at priority 1 beats a
            // non-preferred one at priority 9; two non-preferred groups at priority 5 with types 6
            // and 2 put type 6 first; full ties put the older createTime first.
            result = (o2.isPreferred() ? 1 : 0) - (o1.isPreferred() ? 1 : 0);
            if (result == 0) {
                result = o2.getPriority() - o1.getPriority();
                if (result == 0) {
                    result = o2.getAdType() - o1.getAdType();
                    if (result == 0) {
                        return Long.compare(o1.getCreateTime(), o2.getCreateTime());
                    }
                }
            }

            return result;
        });
    }

    public static void addIfComplete(
            @NonNull MultiTemplateListener listener,
            List<AdGroup> nativeAdResponseList,
            AdGroup adGroup) {
        // An incomplete group is dropped without any callback.
        if (adGroup.isComplete()) {
            nativeAdResponseList.add(adGroup);
        }
    }

    /**
     * Needs a non-null AdInfo whose adSlot.adContentItem.config and extra are present, since each
     * is dereferenced without a check while the line is built. The creation time is printed as
     * yyyy-MM-dd HH:mm:ss from getCreateTime read as epoch milliseconds.
     */
    public static void logAdDetail(MultiTemplateListener listener, NativeAdResponse response, String title, String message) {
        if (!AdManager.getInstance().getConfigManager().isDebug()) {
            return;
        }


        final StringBuilder log = new StringBuilder();
        
        boolean isShakeable, isShaking;
        // Ads that are not NativeAd2 report both shake flags as false.
        boolean isNativeAd2 = response instanceof NativeAd2;
        if (isNativeAd2) {
            NativeAd2 shakeAdResponse = (NativeAd2) response;
            isShakeable = shakeAdResponse.isShakeControllable();
            isShaking = shakeAdResponse.isShakeSupported();
        } else {
            isShakeable = isShaking = false;
        }

        AdInfo adInfo = response.getAdInfo();
        log.append(title).append(": ")
                .append(adInfo.getBidRequestId())
                .append(" 排序价格: ")
                .append(adInfo.getSortEcpm())
                .append(" 广告尺寸: ")
                .append(response.isVertical() ? "竖版" : "横版")
                .append(" 阶数: ")
                .append(adInfo.getAdSlot().adContentItem.config.status)
                .append(" 广告商: ")
                .append(adInfo.getAdSource())
                .append(" appKey: ")
                .append(adInfo.getAdSlot().adContentItem.config.appKey)
                .append(" 配置代码位: ")
                .append(adInfo.getCodeId())
                .append(" 实际请求代码位: ")
                .append(adInfo.getAdSource())
                .append(" poolIdx: ")
                .append(adInfo.getExtra().poolSlot)
                .append(" ecpmPoolIdx: ")
                .append(adInfo.getExtra().ecpmIndex)
                .append(" 竞价: ")
                .append(adInfo.getEcpm())
                .append(" 保价: ")
                .append(adInfo.getInsuredEcpmValue())
                .append(" 价格权重: ")
                .append(adInfo.getPrice())
                .append(" 请求Id: ")
                .append(adInfo.getSlotRequestId())
                .append(" 是否是自渲染广告: ")
                .append(isNativeAd2)
                .append(" 是否支持摇一摇: ")
                .append(isShaking)
                .append(" 摇一摇是否可控: ")
                .append(isShakeable)

                .append(" 时间: ")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getCreateTime())))
                .toString();
        // The listener's onAdLogged delegates here, so the detail goes to the log, not back to it.
        YYLog.logD(message, log.toString());

    }

    public static void logLayoutCode(MultiTemplateListener listener, int code, String flag) {
        if (AdManager.getInstance().getConfigManager().isDebug() && code != 417 && code != 416 && code != 405
                && code != 404 && code != 406 && code == 419) {
        }
    }
}
