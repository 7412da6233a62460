/*
 * Adapts a NativeAd2 to NativeAdApi so it can take part in bidding: most getters forward to the
 * wrapped ad and return fixed defaults while no ad is set or after onDestroy clears it.
 * setNativeAd must run first, and it also resolves the trigger mode and shake sensitivity. Pricing
 * reads the ad's BidParams slot: getEcpm scales the ad's raw price by ecpmPercent, and
 * notifyBidSuccess, when second-price mode is on, turns the runner-up price into settlePrice
 * through computeSettlePrice. getSourceId is left for subclasses to implement.
 */
package ad.bid.response2;

import com.evveza.common.YYLog;

import app.ads.AdManager;
import ad.bid.BidParams;
import ad.nativead.NativeAd2;
import ads.bid.crypto.AdxPriceCalculator;

public abstract class BaseNativeAdResponse implements NativeAdApi {
    private static final String TAG = "ApiBaseResponse";
    public NativeAd2 nativeAd;

    /**
     * Settlement price from the last second-price win; stays 0 until notifyBidSuccess takes the
     * bivalence branch.
     */
    public int settlePrice;
    public int triggerMode;
    /**
     * Positive only when the trigger mode is 1 and a positive sensitivity was found;
     * isShakeEnabled tests exactly this.
     */
    public float shakeSensitivity = 0f;

    public void setNativeAd(NativeAd2 nativeObj) {
        this.nativeAd = nativeObj;
        //这里应该获取广告对象里面的触发方式

        triggerMode = nativeObj.getTriggerMode();
        // A trigger mode of 0 from the ad counts as unset and falls back to the slot's
        // triggerMode.
        if (triggerMode == 0) {
            triggerMode = nativeObj.getApiSlot().triggerMode;
        }
        // Mode 1 turns shake on: the ad's sensitivity is scaled by 0.1, and if that is not
        // positive the slot's sensibility is scaled instead, so ad 0 and slot 15 give 1.5. Any
        // other mode forces 0.
        if (triggerMode == 1) {
            shakeSensitivity = nativeObj.getShakeSensitivity() * 0.1f;
            if (shakeSensitivity <= 0) {
                shakeSensitivity = nativeObj.getApiSlot().sensibility * 0.1f;
            }
        } else {
            shakeSensitivity = 0f;
        }
        String triggerLog = "setNativeAd 外部触发方式: " + nativeObj.getApiSlot().triggerMode + " 内部触发方式：" + nativeObj.getTriggerMode();
        String sensitivityLog = "" + new StringBuffer(" 外部灵敏度：").append(nativeObj.getApiSlot().sensibility).append(" 内部灵敏度：").append(nativeObj.getShakeSensitivity())
                .append(" 触发模式：").append(triggerMode).append(" 摇一摇灵敏度：").append(shakeSensitivity).toString();
    }

    /**
     * Returns 1 when there is no ad or no slot, otherwise ecpmPercent as stored, so a slot built
     * without setEcpmPercent makes getEcpm return 0.
     */
    public float getRatio() {
        if (nativeAd == null) {
            return 1;
        }
        BidParams bridgeParams = nativeAd.getSlot();
        if (bridgeParams == null) {
            return 1;
        }
        return bridgeParams.ecpmPercent;
    }

    /**
     * Same fallback of 1 as getRatio; computeSettlePrice uses it as the share of the margin above
     * the runner-up price.
     */
    public float getPercent() {
        if (nativeAd == null) {
            return 1;
        }
        BidParams bridgeParams = nativeAd.getSlot();
        if (bridgeParams == null) {
            return 1;
        }
        return bridgeParams.percent;
    }

    /**
     * Divisor in every settlement formula of computeSettlePrice; falls back to 1 like the other
     * ratio getters.
     */
    public float getWindPercent() {
        if (nativeAd == null) {
            return 1;
        }
        BidParams bridgeParams = nativeAd.getSlot();
        if (bridgeParams == null) {
            return 1;
        }
        return bridgeParams.windPercent;
    }

    // 是否开启二比价
    public boolean isBivalence() {
        if (nativeAd == null) {
            return false;
        }
        BidParams bridgeParams = nativeAd.getSlot();
        return bridgeParams != null && bridgeParams.bivalence;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public int getAdType() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getAdType();
    }

    @Override
    public String getExtra() {
        return "";
    }

    /**
     * Effective bid price: getBidEcpm times getRatio, truncated to int, so 1000 at ratio 0.85
     * gives 850.
     */
    @Override
    public int getEcpm() {
        if (nativeAd == null) {
            return 0;
        }
        YYLog.logD("YYDspNativeAdObj", "广告商dsp" + nativeAd.getPlatform() + " 广告返回价格:" + getBidEcpm() + " 比例（仅拼多多二价使用）: " + getRatio() + " 权重:" + nativeAd.getWeight()/100f);
        YYLog.logD("YYDspNativeAdObj", "返回的价格：" + (int) (getBidEcpm() * getRatio()));
        return (int) (getBidEcpm() * getRatio());
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getId() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getId();
    }

    @Override
    public String getRequestId() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getRequestId();
    }

    @Override
    public boolean isValid() {
        if (nativeAd == null) {
            return false;
        }
        return nativeAd.isValid();
    }

    /**
     * Dropping the reference after destroying makes every later call take the no-ad defaults.
     */
    @Override
    public void onDestroy() {
        if (nativeAd == null) {
            return;
        }
        nativeAd.onDestroy();
        nativeAd = null;
    }

    @Override
    public void onPause() {
        if (nativeAd == null) {
            return;
        }
        nativeAd.onPause();
    }

    @Override
    public void onResume() {
        if (nativeAd == null) {
            return;
        }
        nativeAd.onResume();
    }

    @Override
    public int getShakeSensitivity() {
        return 0;
    }

    @Override
    public int getBidEcpm() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getEcpm();
    }

    @Override
    public int getWeight() {
        return 100;
    }

    @Override
    public boolean isNeedBidding() {
        return false;
    }

    @Override
    public String getDspName() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getPlatform();
    }

    /**
     * In second-price mode the ad is charged the computed settle price, which is also kept for
     * getSettlePrice; otherwise the given price goes to the ad unchanged and settlePrice keeps its
     * old value.
     */
    @Override
    public void notifyBidSuccess(int price) {
        if (nativeAd == null) {
            YYLog.logD(TAG, "biddingSuccess return: ");
            return;
        }
        if (isBivalence()) {
            YYLog.logD(TAG, "isBivalence: ");
            settlePrice = computeSettlePrice(price);
            nativeAd.setPrice(settlePrice);
            return;
        }
        YYLog.logD(TAG, "isBivalence false");
        nativeAd.setPrice(price);
    }

    @Override
    public int getSettlePrice() {
        return settlePrice;
    }

    @Override
    public String getMaterialUrl() {
        return null;
    }

    @Override
    public String getTemplateId() {
        return null;
    }

    @Override
    public int getAdSource() {
        if (nativeAd == null) {
            return 0;
        }
        return 0;
    }

    @Override
    public void notifyWin(int price, int reason, String winAd) {
        if (nativeAd == null) {
            return;
        }
        nativeAd.notifyBidFail(price, reason, winAd);
    }

    @Override
    public boolean isShakeEnabled() {
        return shakeSensitivity > 0f;
    }

    @Override
    public int getAdFlag() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getAdFlag();
    }

    /**
     * Settlement price for second-price mode. The qhapi platform uses AdxPriceCalculator with the
     * effective price, raw price, runner-up price and windPercent. A runner-up price of 0 or less
     * settles at getEcpm divided by windPercent. Otherwise the winner pays the runner-up price
     * plus percent of its margin: ecpm 800, price 600, percent 0.5, windPercent 1 give (200 * 0.5
     * + 600) / 1 = 700.
     */
    public int computeSettlePrice(int price) {
        if (nativeAd == null) return 0;
        float windPercent = getWindPercent();

        if ("qhapi".equals(nativeAd.getPlatform())) {
            // qhapi 专用二价公式
            return AdxPriceCalculator.calculateSecondPrice(getEcpm(), getBidEcpm(), price, windPercent);
        }

        if (price <= 0) {
            return (int) (getEcpm() / windPercent);
        }

        float percent = getPercent();
        // 注意 打印的时候注意  如果返回的价格低于第二名的时候 会出现负数的现象
        if (AdManager.config.debug) {
            if ("pdd".equals(nativeAd.getPlatform())) {
                String settleLog = "开始拼多多二价处理 拼多多报价：" + getBidEcpm() + " 拼多多真实价格: " + getEcpm() + " 排名第二价格: " + price + " 百分比：" + percent + " windPercent：" + windPercent
                        + " 排名第二的价格：" + price + " 结算价格：" + (int) (((getEcpm() - price) * percent + price) / windPercent);
            } else if ("meituan".equals(nativeAd.getPlatform())) {
                String settleLog = "开始美团二价处理 美团报价：" + getBidEcpm() + " mt真实价格: " + getEcpm() + " 排名第二价格: " + price + " 百分比：" + percent + " windPercent：" + windPercent
                        + " 排名第二的价格：" + price + " 结算价格：" + (int) (((getEcpm() - price) * percent + price) / windPercent);
            }
        }

        // When getEcpm is below price the margin is negative and the result falls under the
        // runner-up price, so 500 against 600 at percent 0.5 gives 550.
        return (int) (((getEcpm() - price) * percent + price) / windPercent);
    }
}
