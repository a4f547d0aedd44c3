/*
 * Binds R.layout.item_view_asset_subitem, exposing eleven required views beneath a
 * ConstraintLayout root: three text views, two image views, three image buttons, one button and
 * two containers. inflate builds the tree and hands it to bind. bind resolves each id in a fixed
 * order and, at the first one it cannot find, jumps past the constructor and throws with that id's
 * resource name. A returned instance therefore never holds a null field.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewAssetSubitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionButtonContainer;

  @NonNull
  public final AppCompatImageButton approveButton;

  @NonNull
  public final AppCompatButton buttonViewMore;

  @NonNull
  public final AppCompatTextView changeNameView;

  /**
   * dotBadgeView and iconView have the same type, so bind checks only that each id exists and
   * holds a compatible class, not which role each view plays in the layout.
   */
  @NonNull
  public final AppCompatImageView dotBadgeView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatImageButton rejectButton;

  @NonNull
  public final ConstraintLayout subtitleContainer;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Private, so instances come only from bind after all eleven lookups have returned non-null
   * views.
   */
  private ItemViewAssetSubitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionButtonContainer,
      @NonNull AppCompatImageButton approveButton, @NonNull AppCompatButton buttonViewMore,
      @NonNull AppCompatTextView changeNameView, @NonNull AppCompatImageView dotBadgeView,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatImageButton menuButton,
      @NonNull AppCompatImageButton rejectButton, @NonNull ConstraintLayout subtitleContainer,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.actionButtonContainer = actionButtonContainer;
    this.approveButton = approveButton;
    this.buttonViewMore = buttonViewMore;
    this.changeNameView = changeNameView;
    this.dotBadgeView = dotBadgeView;
    this.iconView = iconView;
    this.menuButton = menuButton;
    this.rejectButton = rejectButton;
    this.subtitleContainer = subtitleContainer;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewAssetSubitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout attributes are not turned into layout params. Use
    // the three-argument form with the intended container when those params matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewAssetSubitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching. The parent is passed only so the inflater can create
    // matching layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_asset_subitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewAssetSubitemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if the layout lacks menuButton, the first six lookups succeed and the seventh
    // breaks with id equal to R.id.menuButton. The remaining four views are never searched for.
    missingId: {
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

      id = R.id.buttonViewMore;
      AppCompatButton buttonViewMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewMore == null) {
        break missingId;
      }

      id = R.id.changeNameView;
      AppCompatTextView changeNameView = ViewBindings.findChildViewById(rootView, id);
      if (changeNameView == null) {
        break missingId;
      }

      id = R.id.dotBadgeView;
      AppCompatImageView dotBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (dotBadgeView == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.rejectButton;
      AppCompatImageButton rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.subtitleContainer;
      ConstraintLayout subtitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (subtitleContainer == null) {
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

      // The cast assumes the root is a ConstraintLayout; any other root class throws
      // ClassCastException even though all children were found.
      return new ItemViewAssetSubitemBinding((ConstraintLayout) rootView, actionButtonContainer,
          approveButton, buttonViewMore, changeNameView, dotBadgeView, iconView, menuButton,
          rejectButton, subtitleContainer, subtitleView, titleView);
    }
    // Reached only through a break, so id names the first missing view in lookup order. The
    // message joins the fixed prefix with that view's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
