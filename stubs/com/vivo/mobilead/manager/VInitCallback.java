// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): the init result callback (method names as the app implements them).
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
