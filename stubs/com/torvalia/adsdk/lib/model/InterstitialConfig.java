// Stand-in for the PTG ad SDK (com.torvalia.adsdk.lib): display options of an interstitial.
package com.torvalia.adsdk.lib.model;

public class InterstitialConfig {
}
