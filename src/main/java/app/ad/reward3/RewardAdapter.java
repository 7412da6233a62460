/*
 * Subclass of AdRequestBase that adds no members and overrides nothing.
 */
package app.ad.reward3;

import app.ads.request.base.AdRequestBase;

public class RewardAdapter extends AdRequestBase {
}
