/*
 * Stand-in for androidx.viewbinding.ViewBinding: the viewbinding library is not served on the
 * registry the build uses, so its one interface is written here from the generated bindings'
 * use of it (getRoot()).
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
