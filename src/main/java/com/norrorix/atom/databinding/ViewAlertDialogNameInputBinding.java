/*
 * Binds the view_alert_dialog_name_input layout, whose root is a ConstraintLayout, to a
 * TextInputLayout and the TextInputEditText used to type a name. Either inflate overload inflates
 * the layout and calls bind, or a caller can bind an existing view directly; bind throws if either
 * of the two views is absent.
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

public final class ViewAlertDialogNameInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText editTextView;

  @NonNull
  public final TextInputLayout nameTextInput;

  private ViewAlertDialogNameInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editTextView, @NonNull TextInputLayout nameTextInput) {
    this.rootView = rootView;
    this.editTextView = editTextView;
    this.nameTextInput = nameTextInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertDialogNameInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertDialogNameInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView is called only for attachToParent true, so passing true
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.view_alert_dialog_name_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertDialogNameInputBinding bind(@NonNull View rootView) {
    int id;
    // editTextView is searched first and nameTextInput second, with id updated before each search,
    // so the error names whichever missing view comes first in that order.
    missingId: {
      id = R.id.editTextView;
      TextInputEditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.nameTextInput;
      TextInputLayout nameTextInput = ViewBindings.findChildViewById(rootView, id);
      if (nameTextInput == null) {
        break missingId;
      }

      // Only reached when both lookups succeed; the root must be a ConstraintLayout or the cast
      // throws.
      return new ViewAlertDialogNameInputBinding((ConstraintLayout) rootView, editTextView,
          nameTextInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message appends the full resource name of the missing id, turning the int back into a
    // readable name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
