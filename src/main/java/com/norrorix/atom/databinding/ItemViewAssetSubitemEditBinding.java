/*
 * Holds typed references to the views of the item_view_asset_subitem_edit layout: a text input
 * field, the input layout around it and an icon, all under a ConstraintLayout root. Both inflate
 * overloads end in bind, which looks up each child by id and builds the object only if every view
 * is found, so a caller gets either a complete binding or an exception.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemViewAssetSubitemEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText editTextView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Private, so bind is the only way to get an instance and every field refers to a view that was
   * actually found.
   */
  private ItemViewAssetSubitemEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editTextView, @NonNull AppCompatImageView iconView,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.editTextView = editTextView;
    this.iconView = iconView;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewAssetSubitemEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewAssetSubitemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout params
    // from parent without adding the view; attaching happens by hand below.
    View root = inflater.inflate(R.layout.item_view_asset_subitem_edit, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewAssetSubitemEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.editTextView;
      TextInputEditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemViewAssetSubitemEditBinding((ConstraintLayout) rootView, editTextView,
          iconView, textInputLayout);
    }
    // id still holds the id that failed, so if only the icon is missing the message ends in
    // id/iconView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
