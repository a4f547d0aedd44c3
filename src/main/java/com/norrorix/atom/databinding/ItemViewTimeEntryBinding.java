/*
 * Binds the item_view_time_entry layout, a ConstraintLayout row, to final fields for its name,
 * value, arrow, delete button, switch and right-side container. inflate builds the views and calls
 * bind. bind resolves the six child ids in turn and throws a NullPointerException naming the first
 * one absent. The constructor runs only after all six are found. Callers read or update the views
 * through these fields and attach the row through getRoot.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class ItemViewTimeEntryBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowView;

  @NonNull
  public final AppCompatImageButton deleteButton;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final ConstraintLayout rightViewContainer;

  @NonNull
  public final MaterialSwitch switchView;

  @NonNull
  public final AppCompatTextView valueView;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private ItemViewTimeEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowView, @NonNull AppCompatImageButton deleteButton,
      @NonNull AppCompatTextView nameView, @NonNull ConstraintLayout rightViewContainer,
      @NonNull MaterialSwitch switchView, @NonNull AppCompatTextView valueView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.deleteButton = deleteButton;
    this.nameView = nameView;
    this.rightViewContainer = rightViewContainer;
    this.switchView = switchView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewTimeEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewTimeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that addView below is the only attach step; with
    // attachToParent set to true, parent must not be null.
    View root = inflater.inflate(R.layout.item_view_time_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTimeEntryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow field order, so a layout missing both arrowView and deleteButton reports
      // only arrowView.
      id = R.id.arrowView;
      AppCompatImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      AppCompatImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.nameView;
      AppCompatTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.rightViewContainer;
      // rightViewContainer is a ConstraintLayout nested inside the root and is found by id like
      // the leaf views.
      ConstraintLayout rightViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightViewContainer == null) {
        break missingId;
      }

      id = R.id.switchView;
      // The lookup is generic, so the declared MaterialSwitch type drives the cast on assignment;
      // a view of another type under this id would fail here with ClassCastException.
      MaterialSwitch switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.valueView;
      AppCompatTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast fails if the root is not a
      // ConstraintLayout.
      return new ItemViewTimeEntryBinding((ConstraintLayout) rootView, arrowView, deleteButton,
          nameView, rightViewContainer, switchView, valueView);
    }
    // Resolves the id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
