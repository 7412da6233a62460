/*
 * Describes the host app for the bid request JSON. Each new instance reads name, package and
 * version name from AppContext, while the id starts empty.
 */
package ad.request.bidding.model;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.util.YYAppUtil;

import app.ad.core.AppContext;

public class AppInfo {
    @SerializedName("id")
    public String appId = "";

    @SerializedName("name")
    public String appName = YYAppUtil.getAppName(AppContext.getContext());

    @SerializedName("bundle")
    public String bundleId = YYAppUtil.getPackageName(AppContext.getContext());

    @SerializedName("version")
    public String appVersion = YYAppUtil.getAppVersionName(AppContext.getContext());
}
