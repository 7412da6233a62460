/*
 * Declares RewardSlot as a subclass of AdRequestBase that adds no members.
 */
package ad.reward;

import app.ads.request.base.AdRequestBase;

public class RewardSlot extends AdRequestBase {

}
