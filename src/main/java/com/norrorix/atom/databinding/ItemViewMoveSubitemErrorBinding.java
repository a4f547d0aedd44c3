/*
 * Wraps the item_view_move_subitem_error layout in a typed holder whose root is a MaterialCardView
 * with a title container, icon, title, description and expand button. Both inflate overloads end
 * in bind, and bind can also take a view the caller inflated. bind resolves all five children
 * before it builds the holder, so any returned instance has every reference set.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemViewMoveSubitemErrorBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView descView;

  @NonNull
  public final AppCompatImageButton expandButton;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewMoveSubitemErrorBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView descView, @NonNull AppCompatImageButton expandButton,
      @NonNull AppCompatImageView iconView, @NonNull ConstraintLayout titleContainer,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.descView = descView;
    this.expandButton = expandButton;
    this.iconView = iconView;
    this.titleContainer = titleContainer;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMoveSubitemErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMoveSubitemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and the view is added by hand afterwards, so parent here only
    // supplies layout parameters. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_view_move_subitem_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMoveSubitemErrorBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which goes into the error message.
    int id;
    // Children are checked in a fixed order, so only the first missing one is reported. With
    // iconView and titleView both absent, the break happens at iconView and titleView is never
    // looked up.
    missingId: {
      id = R.id.descView;
      AppCompatTextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.expandButton;
      AppCompatImageButton expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast runs only after every child was found and throws ClassCastException if the root
      // is not a MaterialCardView.
      return new ItemViewMoveSubitemErrorBinding((MaterialCardView) rootView, descView,
          expandButton, iconView, titleContainer, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
