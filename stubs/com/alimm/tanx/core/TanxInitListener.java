// Stand-in for the Tanx (Alimama) ad SDK (com.alimm.tanx): the init result callback.
package com.alimm.tanx.core;

public interface TanxInitListener {
    void error(int code, String msg);

    void succ();
}
