package ad.view.core;

import ad.slot.AdRequest;
import ad.view.core.base.AdExtra;
import ads.view.core.BaseView;

/**
 * Read-side view of one loaded ad. BaseAdObject answers most of these from the AdRequest slot it
 * was built with, and the rest from its own fields.
 */
public interface AdInfo {

    String getAdSource();

    int getPrice();

    int getTemplateType();

    int getTemplateId();

    long getCreateTime();

    boolean isInspectRepeat();

    int getRealEcpm();

    String getAdRequestId();

    boolean isDirectPlay();

    int getSortEcpm();

    int getInsuredEcpmValue();

    void setAdView(BaseView baseView);

    void setAverageEcpm(int averageEcpm);

    int getAdStyle();

    int getAdType();

    BaseView getAdView();

    int getBehavior();

    int getEcpm();

    AdExtra getExtra();

    int getMaterialType();

    int getPriority();

    String getRequestId();

    boolean isDownload();

    void setSortEcpm(int sortEcpm);

    boolean isNotRepeatable();

    void setMeddlePriority(int behavior);

    /**
     * In BaseAdObject this returns the value written by setMeddlePriority. The insured bid written
     * by setInsuredEcpm comes back through getInsuredEcpmValue.
     */
    int getInsuredEcpm();

    int getDisplayStyle();

    int getButtonStyle();

    AdRequest getAdSlot();

    int getMeddlePriority();

    boolean isInsured();

    String getBidRequestId();

    int getLoseBidType();

    String getSlotRequestId();

    String getPreviousRequestId();

    int getAverageEcpm();

    int getReportType();

    void setRealEcpm(int realEcpm);

    String getCodeId();

    void setInsuredEcpm(int insuredEcpm);

    boolean isBidding();

    void setMeddlePriorityValue(int meddlePriority);

    /**
     * The ad network (cp) of the slot this ad was loaded for.
     */
    String getCp();

    /**
     * The configured site (ad position) of the slot this ad was loaded for.
     */
    int getSiteId();

    /**
     * The slot's configured shake sensitivity.
     */
    int getSensitivity();

    /**
     * Whether a platform price came with the ad.
     */
    boolean hasPrice();

    /**
     * The ad this one lost to in the pool, as reported; empty when none.
     */
    String getPoolLoser();

    int getShowPrice();

    void setShowPrice(int showPrice);

    void setReservePrice(int reservePrice);

    void setReserveDiff(int reserveDiff);

    int getNextLevel();

    void setNextLevel(int nextLevel);

    int getLossCode();

    void setLossCode(int lossCode);

    /**
     * The ad network's platform id, as the SDK loader set it.
     */
    int getPlatform();

    /** The slot's AdRequest under the name the reward and banner code read it by. */
    default AdRequest getAdData() {
        return getAdSlot();
    }

    /** The refresh settings of this ad's slot. */
    default SlotConfig getSlotConfig() {
        return new SlotConfig(getAdSlot());
    }

    /** Whether this ad's refresh time comes from its price tier. */
    default boolean isPriceRefresh() {
        return getSlotConfig().refreshConfig.isPriceRefresh();
    }

    /** The price the pool sorts by (the sort ecpm). */
    default void setSortPrice(int sortPrice) {
        setSortEcpm(sortPrice);
    }

    /** The slot's settings (refresh, click) under the name the views read them by. */
    default SlotConfig getAdConfig() {
        return getSlotConfig();
    }

    /** How many extra views the ad binds (the extra's count); 0 for none. */
    default int getCount() {
        return getExtra().count;
    }

    /** Seconds of the ad's video material; 0 when it has none or the network does not say. */
    default int getVideoDuration() {
        return 0;
    }

    /** Ready state the ad's own view reports (1 ready); 0 where the SDK reports none. */
    default int getReadyState() {
        return 0;
    }

    /** The same for the second (show type 2) display of the ad. */
    default int getSecondaryReadyState() {
        return 0;
    }

    /** The insured bid (getInsuredEcpmValue), as the floating managers log it. */
    default int getInsuredPrice() {
        return getInsuredEcpmValue();
    }

    /** The configured code (place) id of the slot (getCodeId). */
    default String getConfigPosId() {
        return getCodeId();
    }

    /** When the ad was loaded (getCreateTime, millis). */
    default long getTimestamp() {
        return getCreateTime();
    }
}
