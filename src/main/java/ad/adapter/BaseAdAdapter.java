/*
 * Abstract ad adapter in which each load entry point inherited from RewardAdListener reports error
 * -100815 with a fixed message unless a subclass overrides it. Subclasses supply the production
 * and test URLs, the request object and the storage flag. The base class folds percent, bidRate,
 * floorRate and the mute flag into a BidParams.Builder, resolves the request URL with a
 * system-property override, and starts headers as an empty map. setLimit and isLimited share a
 * deadline timestamp stored in YYKv under the "yyad_kv_id" id, and the deadline is checked only
 * while isStorageEnabled returns true.
 */
package ad.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.common.database.YYKv;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.Nullable;
import app.ads.EnvConfig;
import ad.bid.BidParams;
import app.ad.banner3.BannerAdLoadListener;
import sdk.ad.api.core.bid.draw.DrawAdListener;
import app.ad.insert.InsertAdLoadListener;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.reward4.RewardAdLoadListener;
import ad.base2.BaseRequest;
import reader.app.ads.sdk.report.ThirdPartyReporter;
import app.ads.request.AdRequest;
import app.ads.request.RewardAdListener;

/**
 * 广告适配器抽象基类
 * <p>
 * 各加载方法默认直接回调错误，由子类按需重写；基类负责构建请求参数、请求地址与请求头，
 * 并提供基于 YYKv 存储的限制判断。
 *
 * @param <T> 请求模型类型
 */
public abstract class BaseAdAdapter<T extends BaseRequest> implements RewardAdListener {
    /**
     * Identifies this adapter both in the URL override property key and in ThirdPartyReporter
     * updates.
     */
    public String placeId;

    /**
     * All three multipliers start at 1.0; bidRate and floorRate reach requests only through their
     * getters, so a subclass can override the getters instead.
     */
    public float bidRate = 1.0f, floorRate = 1.0f, percent = 1.0f;

    public BaseAdAdapter(String placeId) {
        this.placeId = placeId;
    }

    /**
     * Banner 广告加载，子类未重写时直接回调错误
     */
    @Override
    public void onSuccess2(Context context, AdRequest adSlot, @Nullable BannerAdLoadListener listener) {
        listener.onError(-100815, "not rewrite function");
    }

    /**
     * 插屏广告加载，子类未重写时直接回调错误
     */
    @Override
    public void onFailure(Context context, AdRequest adSlot, @NonNull InsertAdLoadListener listener) {
        listener.onError(-100815, "not rewrite function");
    }

    /**
     * 原生广告加载，子类未重写时直接回调错误
     */
    @Override
    public void onExposure(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        listener.onError(-100815, "not rewrite function");
    }

    /**
     * 原生广告加载（监听器标注为可空），子类未重写时直接回调错误
     */
    @Override
    public void onClose(Context context, AdRequest adSlot, @Nullable NativeAdLoadListener listener) {
        listener.onError(-100815, "not rewrite function");
    }

    /**
     * 记录比例并上报
     */
    @Override
    public void setVolume(float percent) {
        // Stored before reporting so that any later buildParams call carries the new value;
        // builders created earlier keep the old one.
        this.percent = percent;
        // 通知ThirdPartyReporter
        ThirdPartyReporter.updatePercent(placeId, percent);
    }

    @Override
    public void onDataReady(Context context, AdRequest adSlot, int timeOut, @Nullable DrawAdListener listener) {
        listener.onError(-100815, "not rewrite function");
    }

    @Override
    public void onClick(Context context, AdRequest adSlot, @NonNull NativeAdLoadListener listener) {
        listener.onError(-100815, "not rewrite function");
    }

    @Override
    public void onFeedLoaded(Context context, AdRequest adSlot, @NonNull RewardAdLoadListener listener) {
        listener.onError(-100815, "not rewrite function");
    }

    /**
     * 构建请求参数的 Builder
     */
    public BidParams.Builder buildParams(int place, AdRequest adSlot) {
        // Returns an unbuilt builder so callers can add fields before build(); the field values
        // are read at this moment.
        return new BidParams.Builder()
                .setPercent(percent)
                .setEcpmPercent(getBidRate())
                .setWindPercent(getFloorRate())
                .setPlace(place)
                .setRequestType(adSlot.requestType)
                .setBivalence(isVideoMuted());
    }

    /**
     * 传给 ecpm 比例的系数
     */
    public float getBidRate() {
        return bidRate;
    }

    /**
     * 获取广告请求的url, 区分生产还是测试
     */
    public String getRequestUrl() {
        // The property key includes the place id, so for placeId "p1" it is "evveza.ad.p1.url";
        // when that property is set it wins over both environment URLs, otherwise release builds
        // use getProdUrl.
        return System.getProperty("evveza.ad." + placeId + ".url", EnvConfig.isReleaseBuild() ? getProdUrl() : getTestUrl());
    }

    /**
     * 生产环境url
     */
    public abstract String getProdUrl();

    /**
     * 测试环境url
     */
    public abstract String getTestUrl();

    /**
     * 子类实现, 生成请求对象
     */
    public abstract T createRequest(AdRequest apiSlot, BidParams bridgeSlot);

    /**
     * 传给 wind 比例的系数
     */
    public float getFloorRate() {
        return floorRate;
    }

    /**
     * 构建请求头, 各家需要的不一样, 放在基类, 由子类进行重写
     */
    public Map<String, String> buildHeaders(AdRequest apiSlot, BidParams bridgeSlot) {
        // A fresh mutable map on every call, so overriding code or callers can add entries without
        // affecting other requests.
        return new HashMap<>();
    }

    /**
     * 是否启用基于本地存储的限制判断
     */
    public abstract boolean isStorageEnabled();

    /**
     * 是否限制
     * 读取 setLimit 写入的截止时间（毫秒），当前时间未超过该时间即视为限制中。
     *
     * @param limitKey 限制的key
     * @return 是否限制
     */
    public boolean isLimited(String limitKey) {
        // With storage disabled nothing is ever limited, even if setLimit has written a deadline.
        if (!isStorageEnabled()) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // A missing key yields 0, which the current time always exceeds, so an unset key means not
        // limited.
        long limitTime = YYKv.getLongValueWithID("yyad_kv_id", limitKey, 0);
        // The comparison is inclusive: after setLimit at time 1000 with cd 500, the stored value
        // is 1500, isLimited is true at 1500 and false at 1501.
        return currentTime <= limitTime;
    }


    /**
     * 设置限制
     * @param limitKey 限制的key
     * @param cd 限制时长
     */
    public void setLimit(String limitKey, long cd) {
        long currentTime = System.currentTimeMillis();
        // Overwrites any earlier deadline, even a later one, and writes whatever isStorageEnabled
        // returns.
        YYKv.putLongValueWithID("yyad_kv_id", limitKey, currentTime + cd);
    }

    @Override
    public boolean isVideoMuted() {
        // Default passed to buildParams as the bivalence flag.
        return false;
    }

    /**
     * Whether the partner's answers take part in price bidding; the adapters of bidding partners
     * override this.
     */
    public boolean isBidSupported() {
        return false;
    }
}
