/*
 * Loads a permission map from a URL for a PermissionContract.View2. The constructor registers
 * itself on the view through setPresenter. loadPermissions posts an empty form asynchronously
 * through HttpEngine and passes the parsed result or the failure to the view, and cancel asks
 * HttpEngine to drop requests under requestTag.
 */
package app.popup.permission;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.util.Util;

import java.util.HashMap;

public class PermissionPresenter implements PermissionContract.Presenter {

    public PermissionContract.View2 view;
    public String requestTag = "permission_info";

    public PermissionPresenter(PermissionContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void cancel() {
        // A null requestTag skips the cancel call.
        if (requestTag != null) {
            HttpEngine.getInstance().cancel(requestTag);
        }
    }

    @Override
    public void loadPermissions(final Context context, final String url) {
        HttpEngine.getInstance().postFormASync(context, url, new HashMap<>(),
                new HashMap<>(), new HttpEngine.ASyncResponseListener() {
                    @Override
                    public void onFailure(int code, String msg, Object extra) {
                        // Results reach the view only while the view field is non-null.
                        if (view != null) view.loadError(code, msg);
                    }

                    @Override
                    public void onResponse(Object result, Object extra) {
                        // The body is cast to String and parsed by Gson into a HashMap keyed by
                        // string; a non-string result or malformed JSON throws here, before
                        // showPermissions runs.
                        String response = (String) result;
                        HashMap<String, PermissionItem> permissionsMap = Util.Gson
                                .fromJson(response, new TypeToken<HashMap<String,
                                        PermissionItem>>() {}.getType());
                        if (view != null) view.showPermissions(permissionsMap);
                    }
                });
    }
}
