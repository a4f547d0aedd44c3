/*
 * Binds the item_view_dashed_button layout, a ConstraintLayout root with two image views and a
 * title text view, to final fields. inflate creates the views and defers to bind, which resolves
 * iconView, rightIconView and titleView in that order. It returns the binding only when all three
 * exist; otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewDashedButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * A second image view, distinct from iconView. Both must be present for bind to succeed.
   */
  @NonNull
  public final AppCompatImageView rightIconView;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewDashedButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatImageView rightIconView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.rightIconView = rightIconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewDashedButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewDashedButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the dashed-button root. The optional attach below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_dashed_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewDashedButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iconView;
      // Each lookup searches below rootView and is cast to its declared type at assignment. A view
      // of another class under this ID throws ClassCastException.
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.rightIconView;
      AppCompatImageView rightIconView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout. The cast runs only after all three children
      // are found.
      return new ItemViewDashedButtonBinding((ConstraintLayout) rootView, iconView, rightIconView,
          titleView);
    }
    // If both image views are missing, iconView is reported, because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
