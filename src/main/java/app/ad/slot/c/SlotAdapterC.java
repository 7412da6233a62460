/*
 * Empty subclass inheriting all behaviour from RewardAdImpl without any changes.
 */
package app.ad.slot.c;

import app.ad.reward4.RewardAdImpl;

public class SlotAdapterC extends RewardAdImpl {
}
