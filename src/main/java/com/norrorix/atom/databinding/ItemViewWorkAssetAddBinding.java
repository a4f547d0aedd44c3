/*
 * Binds the item_view_work_asset_add layout: a root ConstraintLayout and nine children, including
 * an icon, an indicator, title and subtitle text inside a subtitle container, a view-more button,
 * and check and delete buttons within a right-hand container. The inflate methods produce the tree
 * from the layout and forward its root to bind, and bind can also wrap a tree inflated elsewhere.
 * bind resolves all nine ids in a fixed order before constructing anything. A failure raises a
 * NullPointerException naming the first absent view. Each reference is final and fixed at
 * construction.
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

public final class ItemViewWorkAssetAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonViewMore;

  @NonNull
  public final AppCompatImageButton checkButton;

  @NonNull
  public final AppCompatImageButton deleteButton;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatImageView indicatorView;

  @NonNull
  public final ConstraintLayout rightButtonContainer;

  @NonNull
  public final ConstraintLayout subtitleContainer;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Private; bind is its only caller and passes nine views already checked for null.
   */
  private ItemViewWorkAssetAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonViewMore, @NonNull AppCompatImageButton checkButton,
      @NonNull AppCompatImageButton deleteButton, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatImageView indicatorView, @NonNull ConstraintLayout rightButtonContainer,
      @NonNull ConstraintLayout subtitleContainer, @NonNull AppCompatTextView subtitleView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.buttonViewMore = buttonViewMore;
    this.checkButton = checkButton;
    this.deleteButton = deleteButton;
    this.iconView = iconView;
    this.indicatorView = indicatorView;
    this.rightButtonContainer = rightButtonContainer;
    this.subtitleContainer = subtitleContainer;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  /**
   * Returns the root that bind was given, which is the top of the item tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static ItemViewWorkAssetAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewWorkAssetAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the item root. Supplying the parent still yields
    // proper layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.item_view_work_asset_add, parent, false);
    // The parent must not be null when attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a ConstraintLayout; any other root type fails at the
   * cast in the return statement.
   */
  @NonNull
  public static ItemViewWorkAssetAddBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups go from buttonViewMore to titleView in alphabetical order. For example, with
    // deleteButton and subtitleContainer both absent, the exception cites deleteButton, and views
    // found before it are simply dropped.
    missingId: {
      id = R.id.buttonViewMore;
      AppCompatButton buttonViewMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewMore == null) {
        break missingId;
      }

      id = R.id.checkButton;
      AppCompatImageButton checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      AppCompatImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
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

      id = R.id.rightButtonContainer;
      ConstraintLayout rightButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonContainer == null) {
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

      // Every one of the nine lookups has succeeded here, so the holder never contains a null
      // child.
      return new ItemViewWorkAssetAddBinding((ConstraintLayout) rootView, buttonViewMore,
          checkButton, deleteButton, iconView, indicatorView, rightButtonContainer,
          subtitleContainer, subtitleView, titleView);
    }
    // The id saved from the failed lookup is converted to its full resource name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
