/*
 * Binds the layout item_view_grid_attribute_edit to a TextInputEditText and a TextInputLayout from
 * the Material library. inflate builds the views and calls bind, which finds both children under
 * the root and builds the binding, or throws naming whichever id was missing first.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemViewGridAttributeEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText editTextView;

  @NonNull
  public final TextInputLayout textInputLayout;

  private ItemViewGridAttributeEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editTextView, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.editTextView = editTextView;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewGridAttributeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewGridAttributeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the attaching, when asked for, is the
    // addView call below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_grid_attribute_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewGridAttributeEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // editTextView is searched before textInputLayout, so if both are absent the message names
    // R.id.editTextView. Both are searched anywhere below the root, not only among its direct
    // children.
    missingId: {
      id = R.id.editTextView;
      TextInputEditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new ItemViewGridAttributeEditBinding((ConstraintLayout) rootView, editTextView,
          textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
