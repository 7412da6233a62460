/*
 * Numbers the bidding types 0 to 3, with BIDDING_NONE as 0.
 */
package app.ads.constants;

public interface BiddingType {
    int BIDDING_NONE = 0;
    int BIDDING_FIRST = 1;
    int BIDDING_SECOND = 2;
    int BIDDING_THIRD = 3;
}
