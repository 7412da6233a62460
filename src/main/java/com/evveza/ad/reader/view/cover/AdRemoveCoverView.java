package com.evveza.ad.reader.view.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The cover laid over a reader-page ad that offers to remove ads (by watching a reward video).
 */
public class AdRemoveCoverView extends FrameLayout {

    public AdRemoveCoverView(Context context) {
        super(context);
    }

    public AdRemoveCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The reader chose to watch a reward video for the ad site.
     */
    public interface RewardClickListener {
        void clickRewardVideo(int siteId, String extra);
    }

    /**
     * The reader chose to remove the ads.
     */
    public interface RemoveClickListener {
        void onRemoveClick();
    }
}
