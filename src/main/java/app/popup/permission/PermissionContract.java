/*
 * Groups the view and presenter contracts for loading an ad's permission list: the presenter
 * starts or cancels a load, and the view receives either an error code and message or a map of
 * PermissionItem entries.
 */
package app.popup.permission;

import android.content.Context;

import com.evveza.common.base.BaseContractView;

import java.util.HashMap;

public class PermissionContract {
    public interface View2 extends BaseContractView<Presenter> {
        void loadError(int code, String msg);
        void showPermissions(HashMap<String, PermissionItem> permissions);
    }

    public interface Presenter {
        void loadPermissions(Context context, String url);
        void cancel();
    }
}
