package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemViewFormFieldEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The editable field; it is found by its own id, not through textInputLayout.
   */
  @NonNull
  public final TextInputEditText editTextView;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final AppCompatImageButton uploadButton;

  private ItemViewFormFieldEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editTextView, @NonNull TextInputLayout textInputLayout,
      @NonNull AppCompatImageButton uploadButton) {
    this.rootView = rootView;
    this.editTextView = editTextView;
    this.textInputLayout = textInputLayout;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFormFieldEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFormFieldEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; addView below attaches the root when asked, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_view_form_field_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFormFieldEditBinding bind(@NonNull View rootView) {
    int id;
    // Checks run editTextView, textInputLayout, uploadButton, and the first null stops the search;
    // e.g. a missing textInputLayout is reported even if uploadButton is also missing.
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

      id = R.id.uploadButton;
      AppCompatImageButton uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      return new ItemViewFormFieldEditBinding((ConstraintLayout) rootView, editTextView,
          textInputLayout, uploadButton);
    }
    // Reached only via a break; getResourceName turns the stored id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
