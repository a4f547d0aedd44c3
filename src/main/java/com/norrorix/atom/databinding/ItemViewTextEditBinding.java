/*
 * Binds the item_view_text_edit layout, a ConstraintLayout root holding a Material TextInputLayout
 * and a TextInputEditText. inflate creates the view tree and passes it to bind. bind looks up the
 * edit field first and then the TextInputLayout, and throws a NullPointerException naming the
 * first id it cannot find. Only when both are present does it build the binding.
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

public final class ItemViewTextEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText editTextView;

  @NonNull
  public final TextInputLayout textInputLayout;

  private ItemViewTextEditBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemViewTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; addView does the attaching, so attachToParent set
    // to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_text_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTextEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // For example, if editTextView is found but textInputLayout is not, id holds
      // R.id.textInputLayout on exit, and that name ends up in the message.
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

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemViewTextEditBinding((ConstraintLayout) rootView, editTextView,
          textInputLayout);
    }
    // Converts the id to its package:type/name string for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
