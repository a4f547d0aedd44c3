/*
 * Binds the item_view_icon_userlist layout to typed view fields. Either inflate builds a new view
 * tree from that layout and passes it to bind, or bind is given an existing tree. bind looks up
 * the five required children by ID, then the private constructor stores them, together with the
 * ConstraintLayout root, in final fields that the caller reads.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewIconUserlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held only as a plain View, so calling anything beyond View methods on it needs a cast.
   */
  @NonNull
  public final View coverView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatImageView indicatorView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Only the RecyclerView is bound here; no adapter or layout manager is attached by this class,
   * so the caller must set them.
   */
  @NonNull
  public final RecyclerView userListView;

  private ItemViewIconUserlistBinding(@NonNull ConstraintLayout rootView, @NonNull View coverView,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatImageView indicatorView,
      @NonNull AppCompatTextView titleView, @NonNull RecyclerView userListView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.iconView = iconView;
    this.indicatorView = indicatorView;
    this.titleView = titleView;
    this.userListView = userListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root each call: the view inflate created, or the one passed to bind.
    return rootView;
  }

  @NonNull
  public static ItemViewIconUserlistBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root has no parent, and the caller must add
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewIconUserlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so LayoutInflater can derive layout params
    // from it without adding the view. Adding happens only through the explicit addView below.
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_view_icon_userlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child still throws even though the root was already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemViewIconUserlistBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.coverView;
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      AppCompatImageView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.userListView;
      RecyclerView userListView = ViewBindings.findChildViewById(rootView, id);
      if (userListView == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemViewIconUserlistBinding((ConstraintLayout) rootView, coverView, iconView,
          indicatorView, titleView, userListView);
    }
    // id still holds the ID whose lookup failed. If both iconView and titleView are absent, the
    // checks stop at iconView, so the message names iconView in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
