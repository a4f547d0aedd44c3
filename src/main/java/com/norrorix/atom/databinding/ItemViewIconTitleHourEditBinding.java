/*
 * Binds one item_view_icon_title_hour_edit row so callers can reach its hours input field, icon,
 * hours label, right image button and title without repeated lookups. inflate inflates the layout,
 * optionally attaches it, and passes the root to bind. bind checks the five ids in alphabetical
 * field order and stops at the first one absent. The returned object keeps no state beyond these
 * references.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewIconTitleHourEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only editable view among the five; the others are text, image and image button views.
   */
  @NonNull
  public final AppCompatEditText hoursInputView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView labelHours;

  @NonNull
  public final AppCompatImageButton rightButton;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewIconTitleHourEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText hoursInputView, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatTextView labelHours, @NonNull AppCompatImageButton rightButton,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.hoursInputView = hoursInputView;
    this.iconView = iconView;
    this.labelHours = labelHours;
    this.rightButton = rightButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewIconTitleHourEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload, the same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewIconTitleHourEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching happens only through addView below,
    // and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_view_icon_title_hour_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewIconTitleHourEditBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.hoursInputView;
      // findChildViewById searches below rootView, and the typed assignment means a wrong view
      // class fails with ClassCastException rather than a null.
      AppCompatEditText hoursInputView = ViewBindings.findChildViewById(rootView, id);
      if (hoursInputView == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.labelHours;
      AppCompatTextView labelHours = ViewBindings.findChildViewById(rootView, id);
      if (labelHours == null) {
        break missingId;
      }

      id = R.id.rightButton;
      AppCompatImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // All five views were found; the ConstraintLayout cast assumes the layout root has that
      // class.
      return new ItemViewIconTitleHourEditBinding((ConstraintLayout) rootView, hoursInputView,
          iconView, labelHours, rightButton, titleView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
