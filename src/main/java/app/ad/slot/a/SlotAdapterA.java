/*
 * Empty subclass inheriting all behaviour from NativeAdImpl without any changes.
 */
package app.ad.slot.a;

import app.ad.nativead.NativeAdImpl;

public class SlotAdapterA extends NativeAdImpl {
}
