/*
 * Holds typed references to the views of the item_view_attribute_edit layout: a text input field
 * and its input layout, a unit label, a change label, and approve and reject image buttons inside
 * an action button container. Both inflate overloads pass through bind, which looks up the seven
 * children in a fixed order and builds the binding only when all of them are found. If any view is
 * absent, bind throws instead of returning a partly filled object, so every public field is
 * non-null on a returned instance.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemViewAttributeEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionButtonContainer;

  @NonNull
  public final AppCompatImageButton approveButton;

  @NonNull
  public final AppCompatTextView changeTextView;

  @NonNull
  public final TextInputEditText editTextView;

  @NonNull
  public final AppCompatImageButton rejectButton;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final AppCompatTextView unitView;

  /**
   * Private, so instances come only from bind after all seven lookups succeed.
   */
  private ItemViewAttributeEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionButtonContainer, @NonNull AppCompatImageButton approveButton,
      @NonNull AppCompatTextView changeTextView, @NonNull TextInputEditText editTextView,
      @NonNull AppCompatImageButton rejectButton, @NonNull TextInputLayout textInputLayout,
      @NonNull AppCompatTextView unitView) {
    this.rootView = rootView;
    this.actionButtonContainer = actionButtonContainer;
    this.approveButton = approveButton;
    this.changeTextView = changeTextView;
    this.editTextView = editTextView;
    this.rejectButton = rejectButton;
    this.textInputLayout = textInputLayout;
    this.unitView = unitView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewAttributeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewAttributeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent, if given, only supplies layout params for the
    // root, and adding to parent is a separate step.
    View root = inflater.inflate(R.layout.item_view_attribute_edit, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewAttributeEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so only one missing view is ever
      // reported even when several are absent.
      id = R.id.actionButtonContainer;
      ConstraintLayout actionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainer == null) {
        break missingId;
      }

      id = R.id.approveButton;
      AppCompatImageButton approveButton = ViewBindings.findChildViewById(rootView, id);
      if (approveButton == null) {
        break missingId;
      }

      id = R.id.changeTextView;
      AppCompatTextView changeTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeTextView == null) {
        break missingId;
      }

      id = R.id.editTextView;
      TextInputEditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.rejectButton;
      AppCompatImageButton rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.unitView;
      AppCompatTextView unitView = ViewBindings.findChildViewById(rootView, id);
      if (unitView == null) {
        break missingId;
      }

      // Reached only after all seven lookups found a view; the cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ItemViewAttributeEditBinding((ConstraintLayout) rootView, actionButtonContainer,
          approveButton, changeTextView, editTextView, rejectButton, textInputLayout, unitView);
    }
    // id is the last id assigned before the break; for example, if changeTextView and unitView are
    // both missing, the lookup stops at changeTextView and the message names only
    // id/changeTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
