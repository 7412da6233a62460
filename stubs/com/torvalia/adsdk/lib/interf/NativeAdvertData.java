// Stand-in for the PTG ad SDK (com.torvalia.adsdk.lib): an ad's kind, click action and price.
package com.torvalia.adsdk.lib.interf;

public interface NativeAdvertData {
    int getType();

    int getAction();

    int getPrice();
}
