// Stand-in for the Sigmob ad SDK (com.sigmob.windad): the start options (app id, app key, privacy controller).
package com.sigmob.windad;

public class WindAdOptions {
    final String appId;
    final String appKey;
    WindCustomController customController;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setCustomController(WindCustomController controller) {
        customController = controller;
    }
}
