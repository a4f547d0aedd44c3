/*
 * Binds the item_view_collapse_header layout, a ConstraintLayout root holding two image views, an
 * edit image button, an icon, a title text view and a nested ConstraintLayout, to typed final
 * fields. Both inflate overloads create the tree and then defer to bind, which resolves each of
 * the six children by ID in a fixed order and either builds the instance or throws with the first
 * missing ID. The object holds no other state; it only gives callers direct references into one
 * inflated header.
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

public final class ItemViewCollapseHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView collapseIndicatorView;

  @NonNull
  public final AppCompatImageView dotBadgeView;

  @NonNull
  public final AppCompatImageButton editButton;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final ConstraintLayout titleWrap;

  private ItemViewCollapseHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView collapseIndicatorView, @NonNull AppCompatImageView dotBadgeView,
      @NonNull AppCompatImageButton editButton, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatTextView titleView, @NonNull ConstraintLayout titleWrap) {
    this.rootView = rootView;
    this.collapseIndicatorView = collapseIndicatorView;
    this.dotBadgeView = dotBadgeView;
    this.editButton = editButton;
    this.iconView = iconView;
    this.titleView = titleView;
    this.titleWrap = titleWrap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewCollapseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload; the result is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewCollapseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps the return value the
    // header root itself. A true attachToParent requires a non-null parent, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_view_collapse_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCollapseHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.collapseIndicatorView;
      // Each generic lookup is cast to the declared field type at assignment, so an ID that
      // belongs to a different widget class throws ClassCastException rather than breaking out.
      AppCompatImageView collapseIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (collapseIndicatorView == null) {
        break missingId;
      }

      id = R.id.dotBadgeView;
      AppCompatImageView dotBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (dotBadgeView == null) {
        break missingId;
      }

      id = R.id.editButton;
      AppCompatImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.titleWrap;
      // The nested layout is searched like any other child; one with this ID deeper in the tree
      // also matches.
      ConstraintLayout titleWrap = ViewBindings.findChildViewById(rootView, id);
      if (titleWrap == null) {
        break missingId;
      }

      // The root cast is the last step, after all six children exist.
      return new ItemViewCollapseHeaderBinding((ConstraintLayout) rootView, collapseIndicatorView,
          dotBadgeView, editButton, iconView, titleView, titleWrap);
    }
    // id holds the failing lookup. For example, a missing editButton yields a message ending in
    // id/editButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
