/*
 * View and presenter interfaces for permission info: the presenter loads from a URL or cancels,
 * and the view gets a PermissionItem map keyed by string, or an error.
 */
package app.exchange;

import android.content.Context;

import com.evveza.common.base.BaseContractView;

import java.util.HashMap;

import app.popup.permission.PermissionItem;

public class PermissionContract {
    public interface View2 extends BaseContractView<Presenter> {
        void loadError(int code, String msg);
        void showPermissionInfo(HashMap<String, PermissionItem> permissionInfoMap);
    }

    public interface Presenter {
        void loadPermissionInfo(Context context, String url);
        void cancel();
    }
}
