/*
 * Binds a photo grid cell with five required children: an info container, a menu button, the
 * photo, a star icon and a title. bind checks them in that order and returns a binding only when
 * all five are found. The first absent one ends the search and is reported by name in a
 * NullPointerException. inflate builds the tree from the layout resource and then calls bind.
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

public final class ItemViewGridPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * infoContainer is a ConstraintLayout found beneath the root and is a separate view from
   * rootView, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatImageView photoView;

  @NonNull
  public final AppCompatImageView starIconView;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewGridPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout infoContainer, @NonNull AppCompatImageButton menuButton,
      @NonNull AppCompatImageView photoView, @NonNull AppCompatImageView starIconView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.infoContainer = infoContainer;
    this.menuButton = menuButton;
    this.photoView = photoView;
    this.starIconView = starIconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewGridPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewGridPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; any attaching is done separately, so bind
    // receives the inflated root and not parent.
    View root = inflater.inflate(R.layout.item_view_grid_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewGridPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before every lookup so that the labeled break leaves the failing ID in
      // place for getResourceName.
      id = R.id.infoContainer;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.photoView;
      AppCompatImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.starIconView;
      AppCompatImageView starIconView = ViewBindings.findChildViewById(rootView, id);
      if (starIconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // photoView and starIconView share a type, so swapping them here would still compile but
      // would bind the wrong view.
      return new ItemViewGridPhotoBinding((ConstraintLayout) rootView, infoContainer, menuButton,
          photoView, starIconView, titleView);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
