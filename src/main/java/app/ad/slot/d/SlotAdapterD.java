/*
 * Empty subclass inheriting all behaviour from AdRequestBase without any changes.
 */
package app.ad.slot.d;

import app.ads.request.base.AdRequestBase;

public class SlotAdapterD extends AdRequestBase {
}
