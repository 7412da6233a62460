// Stand-in for the Tanx (Alimama) ad SDK (com.alimm.tanx): a feed ad as the app reads it.
package com.alimm.tanx.core.ad.ad.feed;

import com.alimm.tanx.core.ad.bean.BidInfo;

public interface ITanxFeedAd {
    BidInfo getBidInfo();

    int getAdType();
}
