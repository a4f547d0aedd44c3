/*
 * Holds a typed reference to the single MaterialButton in the item_view_button layout, under a
 * ConstraintLayout root. Both inflate overloads end in bind, which finds the button by id and
 * throws if it is absent, so a returned binding always has a non-null buttonView.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.button.MaterialButton;

public final class ItemViewButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonView;

  private ItemViewButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonView) {
    this.rootView = rootView;
    this.buttonView = buttonView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; parent only provides layout params, and
    // attaching is done below.
    View root = inflater.inflate(R.layout.item_view_button, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonView;
      MaterialButton buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemViewButtonBinding((ConstraintLayout) rootView, buttonView);
    }
    // Only one lookup exists, so this path always reports the buttonView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
