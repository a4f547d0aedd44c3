/*
 * Binds item_view_small_icon, a ConstraintLayout root with two AppCompatImageViews, iconView and
 * statusMarkView. The inflate overloads build the layout and hand the root to bind. bind fills
 * both fields or throws, naming the first id it could not find.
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

public final class ItemViewSmallIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatImageView statusMarkView;

  private ItemViewSmallIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatImageView statusMarkView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.statusMarkView = statusMarkView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSmallIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false. This is the same as the three-argument form
    // without a container, so no addView call happens.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSmallIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_small_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSmallIconBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iconView;
      // findChildViewById searches below rootView, not the root itself, so these ids must belong
      // to descendants.
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.statusMarkView;
      AppCompatImageView statusMarkView = ViewBindings.findChildViewById(rootView, id);
      if (statusMarkView == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException, but only after
      // both image views were found.
      return new ItemViewSmallIconBinding((ConstraintLayout) rootView, iconView, statusMarkView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If iconView is present but statusMarkView is not, id is R.id.statusMarkView here and the
    // message names that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
