/*
 * Binds item_view_offline_map_footer, a ConstraintLayout holding a download button and a satellite
 * checkbox. Inflating through either overload ends in bind, which requires both children and
 * returns a holder with both set.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewOfflineMapFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDownload;

  @NonNull
  public final CheckBox satelliteCheckbox;

  private ItemViewOfflineMapFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDownload, @NonNull CheckBox satelliteCheckbox) {
    this.rootView = rootView;
    this.buttonDownload = buttonDownload;
    this.satelliteCheckbox = satelliteCheckbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewOfflineMapFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewOfflineMapFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters during inflation; adding to it happens below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_offline_map_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewOfflineMapFooterBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      id = R.id.buttonDownload;
      Button buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.satelliteCheckbox;
      CheckBox satelliteCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (satelliteCheckbox == null) {
        break missingId;
      }

      // Reached only when both children were found; a root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new ItemViewOfflineMapFooterBinding((ConstraintLayout) rootView, buttonDownload,
          satelliteCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
