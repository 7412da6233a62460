/*
 * Empty subclass of BaseData; every field and method comes from it.
 */
package bid.response;

import ad.bid.BaseData;

public class YoujingFeedAd extends BaseData {

}
