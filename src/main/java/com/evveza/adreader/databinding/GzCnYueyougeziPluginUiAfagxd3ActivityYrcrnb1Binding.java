/*
 * Binds a layout whose LinearLayout root contains a TextView with id tv_text, which must be
 * present. Either inflate overload leads into bind, which does the single lookup. The resulting
 * object only keeps the root and the TextView in final fields.
 */
package com.evveza.adreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class GzCnYueyougeziPluginUiAfagxd3ActivityYrcrnb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  private GzCnYueyougeziPluginUiAfagxd3ActivityYrcrnb1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GzCnYueyougeziPluginUiAfagxd3ActivityYrcrnb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflate with a null parent and no attaching, so the root is created without
    // layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GzCnYueyougeziPluginUiAfagxd3ActivityYrcrnb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given with attachToParent false is used only to build the root's layout params.
    // When attachToParent is true the root is added afterwards, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.gz_cn_yueyougezi_plugin_ui_afagxd3_activity_yrcrnb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GzCnYueyougeziPluginUiAfagxd3ActivityYrcrnb1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new GzCnYueyougeziPluginUiAfagxd3ActivityYrcrnb1Binding((LinearLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
