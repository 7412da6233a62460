/*
 * Fetches a permission info map for PermissionContract's view. The constructor links itself to the
 * view. loadPermissionInfo posts a form to the given URL through HttpEngine, parses the reply body
 * through Util.Gson into a HashMap of PermissionItem, and hands the map to
 * view.showPermissionInfo. A failed call goes to view.loadError. The public view field is checked
 * before each callback, so setting it to null detaches the presenter.
 */
package app.exchange;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.util.Util;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.popup.permission.PermissionItem;

public class PermissionPresenter implements PermissionContract.Presenter {

    public PermissionContract.View2 view;
    public String tag = "permission_info";

    public PermissionPresenter(PermissionContract.View2 iView) {
        this.view = iView;
        // The view must be non-null; it gets this presenter back so it can call loadPermissionInfo
        // and cancel.
        view.setPresenter(this);
    }

    @Override
    public void cancel() {
        // With tag set to null, cancel does nothing.
        if (tag != null) {
            HttpEngine.getInstance().cancel(tag);
        }
    }

    @Override
    public void loadPermissionInfo(Context context, String url) {
        // Both maps are sent empty: the request carries no form fields and no extra headers.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        HttpEngine.getInstance().postFormASync(context, url, params, headers, new HttpEngine.ASyncResponseListener() {
            @Override
            public void onResponse(Object o, Object o2) {
                // The first argument is cast to String, so the engine must deliver the raw JSON
                // body here; the TypeToken keeps the generic map type that a plain class literal
                // would lose.
                String data = (String) o;
                Type type = new TypeToken<HashMap<String, PermissionItem>>() {
                }.getType();
                HashMap<String, PermissionItem> permissionInfoMap = (HashMap<String, PermissionItem>) Util.Gson.fromJson(data, type);
                if (view != null) {
                    view.showPermissionInfo(permissionInfoMap);
                }
            }

            @Override
            public void onFailure(int code, String msg, Object o) {
                if (view != null) {
                    view.loadError(code, msg);
                }
            }
        });
    }
}
