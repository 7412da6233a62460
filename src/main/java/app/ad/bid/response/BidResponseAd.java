/*
 * Data type that BidResponse.getDataClass reports; it adds nothing to BaseData.
 */
package app.ad.bid.response;

import ad.bid.BaseData;

public class BidResponseAd extends BaseData {

}
