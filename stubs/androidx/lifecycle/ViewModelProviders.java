/*
 * Stand-in for androidx.lifecycle.ViewModelProviders (lifecycle-extensions): that library is not
 * served on the registry the build uses, so its one call the app makes, of(activity).get(type), is
 * written here over lifecycle-viewmodel's ViewModelProvider.
 */
package androidx.lifecycle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class ViewModelProviders {

    private ViewModelProviders() {
    }

    /** A provider whose models live as long as the activity's ViewModelStore. */
    @NonNull
    public static ViewModelProvider of(@NonNull FragmentActivity activity) {
        return new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()));
    }

    @NonNull
    public static ViewModelProvider of(@NonNull Fragment fragment) {
        return new ViewModelProvider(fragment,
                ViewModelProvider.AndroidViewModelFactory.getInstance(fragment.requireActivity().getApplication()));
    }
}
