/*
 * Binds item_view_task, a ConstraintLayout root with eight required children: two ConstraintLayout
 * containers, an image view, three text views, an image button and a RecyclerView. The inflate
 * overloads create the layout and call bind. bind looks the children up in alphabetical field
 * order and builds the binding only when all eight are found. Because the fields are final and set
 * only through bind, each one is non-null for the binding's whole life.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout centerContainer;

  @NonNull
  public final AppCompatImageView checkView;

  @NonNull
  public final AppCompatTextView emptyAssigneeView;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final ConstraintLayout userListContainer;

  @NonNull
  public final RecyclerView userListView;

  private ItemViewTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout centerContainer, @NonNull AppCompatImageView checkView,
      @NonNull AppCompatTextView emptyAssigneeView, @NonNull AppCompatImageButton menuButton,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatTextView titleView,
      @NonNull ConstraintLayout userListContainer, @NonNull RecyclerView userListView) {
    this.rootView = rootView;
    this.centerContainer = centerContainer;
    this.checkView = checkView;
    this.emptyAssigneeView = emptyAssigneeView;
    this.menuButton = menuButton;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.userListContainer = userListContainer;
    this.userListView = userListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach true, LayoutInflater would return the parent. Passing false and adding
    // afterwards keeps root as the task layout itself.
    View root = inflater.inflate(R.layout.item_view_task, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup searches below rootView, so a child does not have to be a direct child of the
    // root to be found.
    missingId: {
      id = R.id.centerContainer;
      ConstraintLayout centerContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerContainer == null) {
        break missingId;
      }

      id = R.id.checkView;
      AppCompatImageView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.emptyAssigneeView;
      AppCompatTextView emptyAssigneeView = ViewBindings.findChildViewById(rootView, id);
      if (emptyAssigneeView == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.userListContainer;
      ConstraintLayout userListContainer = ViewBindings.findChildViewById(rootView, id);
      if (userListContainer == null) {
        break missingId;
      }

      id = R.id.userListView;
      // This is the last of eight lookups. If the first seven succeed and userListView is absent,
      // bind throws naming R.id.userListView, although seven views were found.
      RecyclerView userListView = ViewBindings.findChildViewById(rootView, id);
      if (userListView == null) {
        break missingId;
      }

      // The constructor receives the children in the same order as the lookups. The root cast
      // happens only here, after every child exists.
      return new ItemViewTaskBinding((ConstraintLayout) rootView, centerContainer, checkView,
          emptyAssigneeView, menuButton, subtitleView, titleView, userListContainer, userListView);
    }
    // id holds only the first missing view. If both checkView and subtitleView were absent, the
    // message would name checkView alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
