package app.ad.slot.a;

import app.core.ad.sdk.bridge.nativead.NativeAdImpl;

/**
 * Adds nothing to NativeAdImpl; all behaviour comes from the parent class.
 */
public class SlotAdapterA extends NativeAdImpl {
}
