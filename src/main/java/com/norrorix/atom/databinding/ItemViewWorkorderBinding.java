/*
 * Holds typed references to the views of one work order list item: title, description, inventory
 * name, status, pending upload text, priority icon, menu button, progress bar, and a user list
 * RecyclerView with a cover view. The inflate overloads turn the item_view_workorder layout into a
 * root view and pass it to bind. bind looks up all ten child views by id and builds the object
 * only when every one is found, so callers can use each public field without null checks. Because
 * the fields are final and set once, the same views stay bound for the life of the object.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewWorkorderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descView;

  @NonNull
  public final AppCompatTextView inventoryNameView;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatTextView pendingUploadTextView;

  @NonNull
  public final AppCompatImageView priorityView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final AppCompatTextView statusView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Only the plain View type is known here, so only View methods can be used on it without a cast.
   */
  @NonNull
  public final View userListCoverView;

  /**
   * This RecyclerView is only located here; its adapter and layout manager must be set by whoever
   * uses the binding.
   */
  @NonNull
  public final RecyclerView userListView;

  private ItemViewWorkorderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descView, @NonNull AppCompatTextView inventoryNameView,
      @NonNull AppCompatImageButton menuButton, @NonNull AppCompatTextView pendingUploadTextView,
      @NonNull AppCompatImageView priorityView, @NonNull ContentLoadingProgressBar progressView,
      @NonNull AppCompatTextView statusView, @NonNull AppCompatTextView titleView,
      @NonNull View userListCoverView, @NonNull RecyclerView userListView) {
    this.rootView = rootView;
    this.descView = descView;
    this.inventoryNameView = inventoryNameView;
    this.menuButton = menuButton;
    this.pendingUploadTextView = pendingUploadTextView;
    this.priorityView = priorityView;
    this.progressView = progressView;
    this.statusView = statusView;
    this.titleView = titleView;
    this.userListCoverView = userListCoverView;
    this.userListView = userListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewWorkorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created without parent layout parameters and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewWorkorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by hand below rather than by the inflater, so bind always receives the
    // inflated root itself, never the parent.
    View root = inflater.inflate(R.layout.item_view_workorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewWorkorderBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order from descView to userListView, and the first absent id
    // breaks out with id still holding it; for example, if titleView and userListView are both
    // missing, only titleView is reported, because the check stops there.
    missingId: {
      id = R.id.descView;
      AppCompatTextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.inventoryNameView;
      AppCompatTextView inventoryNameView = ViewBindings.findChildViewById(rootView, id);
      if (inventoryNameView == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.pendingUploadTextView;
      AppCompatTextView pendingUploadTextView = ViewBindings.findChildViewById(rootView, id);
      if (pendingUploadTextView == null) {
        break missingId;
      }

      id = R.id.priorityView;
      AppCompatImageView priorityView = ViewBindings.findChildViewById(rootView, id);
      if (priorityView == null) {
        break missingId;
      }

      id = R.id.progressView;
      // The generic findChildViewById returns whatever type the variable expects, so a view with
      // this id but of another class fails with ClassCastException here, not with the missing-view
      // error.
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.statusView;
      AppCompatTextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.userListCoverView;
      View userListCoverView = ViewBindings.findChildViewById(rootView, id);
      if (userListCoverView == null) {
        break missingId;
      }

      id = R.id.userListView;
      RecyclerView userListView = ViewBindings.findChildViewById(rootView, id);
      if (userListView == null) {
        break missingId;
      }

      // This is reached only after all ten lookups succeed, so no field of the new binding is ever
      // null.
      return new ItemViewWorkorderBinding((ConstraintLayout) rootView, descView, inventoryNameView,
          menuButton, pendingUploadTextView, priorityView, progressView, statusView, titleView,
          userListCoverView, userListView);
    }
    // getResourceName turns the numeric id into its full resource name, such as
    // package:id/titleView, so the message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
