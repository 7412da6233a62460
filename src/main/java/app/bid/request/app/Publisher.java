/*
 * Carries the publisher name for the app section, read from the host app's name.
 */
package app.bid.request.app;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.util.YYAppUtil;

import app.ad.core.AppContext;

public class Publisher {

    /**
     * 媒体 APP 开发者名称
     */
    @SerializedName("name")
    public String publisherName = YYAppUtil.getAppName(AppContext.getContext());
}
