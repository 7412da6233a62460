// Stand-in for the Yd / Ruhai ad SDK (com.fl.saas): the splash load listener the app implements.
package com.fl.saas.base.interfaces;

public interface SpreadLoadEventListener extends SpreadLoadListener {
}
