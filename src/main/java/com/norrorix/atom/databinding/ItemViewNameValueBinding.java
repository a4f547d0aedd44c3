/*
 * Binds the two text children of item_view_name_value, a name view and a value view under a
 * ConstraintLayout root. Both inflate overloads funnel into bind, which needs both ids present.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewNameValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final AppCompatTextView valueView;

  private ItemViewNameValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView nameView, @NonNull AppCompatTextView valueView) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewNameValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewNameValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so parent may be null as long as attachToParent is false.
    View root = inflater.inflate(R.layout.item_view_name_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewNameValueBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      id = R.id.nameView;
      AppCompatTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.valueView;
      AppCompatTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; a root of another type than
      // ConstraintLayout makes this cast throw ClassCastException.
      return new ItemViewNameValueBinding((ConstraintLayout) rootView, nameView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
