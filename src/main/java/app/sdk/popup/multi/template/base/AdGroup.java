package app.sdk.popup.multi.template.base;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * A multi-template ad: a group of native ads shown together in one layout of a given style.
 * Subclasses name the layout and ad type and may refuse ads in addAd (when filterEnabled) by
 * their bid request ids. A group is complete once it holds as many ads as its style takes:
 * three for the three-ad styles 3, 6, 7 and 8 (which check a third ad), two for the others.
 */
public abstract class AdGroup {

    private final int style;
    private final List<NativeAdResponse> ads = new ArrayList<>();
    private final long createTime = System.currentTimeMillis();
    private int insertPosition;

    /** Strict groups apply the subclass's pairing rules; see {@link #setStrict}. */
    protected boolean filterEnabled = true;
    protected int addedCount;
    protected final String[] addedBidRequestIds;

    public AdGroup(int style) {
        this.style = style;
        this.addedBidRequestIds = new String[getCapacity()];
    }

    public abstract int getLayout();

    public abstract int getAdType();

    public int getStyle() {
        return style;
    }

    public void setStrict(boolean strict) {
        filterEnabled = strict;
    }

    /** Adds the ad unless the group is already complete. */
    public void addAd(@NonNull NativeAdResponse nativeAdResponse) {
        if (isComplete()) return;
        ads.add(nativeAdResponse);
        addedBidRequestIds[addedCount++] = nativeAdResponse.getAdInfo().getBidRequestId();
    }

    public List<NativeAdResponse> getAds() {
        return ads;
    }

    public int getCapacity() {
        return style == 3 || style == 6 || style == 7 || style == 8 ? 3 : 2;
    }

    public boolean isComplete() {
        return addedCount >= getCapacity();
    }

    public boolean isMulti() {
        return ads.size() > 1;
    }

    /** Sum of the ads' sort prices. */
    public int getScore() {
        int score = 0;
        for (NativeAdResponse ad : ads) {
            score += ad.getAdInfo().getSortEcpm();
        }
        return score;
    }

    /** Highest priority among the ads. */
    public int getPriority() {
        int priority = 0;
        for (NativeAdResponse ad : ads) {
            priority = Math.max(priority, ad.getAdInfo().getPriority());
        }
        return priority;
    }

    /** A group whose ads all come from one bid request is shown in preference. */
    public boolean isPreferred() {
        if (addedCount < 2) return false;
        for (int i = 1; i < addedCount; i++) {
            if (addedBidRequestIds[i] == null || !addedBidRequestIds[i].equals(addedBidRequestIds[0])) {
                return false;
            }
        }
        return true;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** Position of the group in the content, as set by whoever places it (0 until then). */
    public int getInsertPosition() {
        return insertPosition;
    }

    public void setInsertPosition(int insertPosition) {
        this.insertPosition = insertPosition;
    }

    /** Id of the group: style and the bid request ids of its ads. */
    public String getGroupId() {
        StringBuilder builder = new StringBuilder().append(style);
        for (int i = 0; i < addedCount; i++) {
            builder.append('_').append(addedBidRequestIds[i]);
        }
        return builder.toString();
    }

    /** "1" when one of the ads is bid above its average price, otherwise "0". */
    public String getHighPrice() {
        for (NativeAdResponse ad : ads) {
            int average = ad.getAdInfo().getAverageEcpm();
            if (average > 0 && ad.getAdInfo().getEcpm() > average) return "1";
        }
        return "0";
    }
}
