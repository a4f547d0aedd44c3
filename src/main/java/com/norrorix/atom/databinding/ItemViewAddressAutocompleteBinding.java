/*
 * Binds a one-row layout whose root is a ConstraintLayout and whose only required child is a
 * TextView with the platform id android.R.id.text1. bind does its single lookup directly, without
 * the labeled block used where several views are required, and throws if the lookup fails.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewAddressAutocompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView text1;

  private ItemViewAddressAutocompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewAddressAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewAddressAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_address_autocomplete, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewAddressAutocompleteBinding bind(@NonNull View rootView) {
    // This is the platform id, not one from the app's R. A failure message therefore names
    // android:id/text1, and the layout must give its text view that framework id.
    int id = android.R.id.text1;
    TextView text1 = ViewBindings.findChildViewById(rootView, id);
    if (text1 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a ConstraintLayout; otherwise the cast throws ClassCastException after the
    // text view has already been found.
    return new ItemViewAddressAutocompleteBinding((ConstraintLayout) rootView, text1);
  }
}
