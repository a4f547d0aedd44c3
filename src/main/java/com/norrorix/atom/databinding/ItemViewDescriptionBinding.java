/*
 * Holds direct references to the description text and icon of one inflated view tree. inflate
 * builds the tree from R.layout.item_view_description and passes it to bind, which looks up both
 * children, throws if one is absent, and returns the immutable holder.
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

public final class ItemViewDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionView;

  @NonNull
  public final AppCompatImageView iconView;

  private ItemViewDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descriptionView, @NonNull AppCompatImageView iconView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached while still passing parent, so its layout params come
    // from the parent. With attachToParent true and a null parent, this fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_view_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's id, so the order of the checks
    // decides what is reported: with descriptionView found and iconView absent, the message names
    // iconView.
    missingId: {
      id = R.id.descriptionView;
      AppCompatTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemViewDescriptionBinding((ConstraintLayout) rootView, descriptionView, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
