/*
 * Binds the item_view_user_group layout: a root ConstraintLayout plus seven children, including a
 * photo, title and subtitle, an indicator image, and check and menu buttons inside a right-hand
 * container. The inflate overloads build the tree and delegate to bind, which looks up each child
 * by id in a fixed sequence. Construction happens only after all lookups succeed. A failed lookup
 * ends with a NullPointerException naming the missing resource. Once built, the holder's
 * references cannot be reassigned.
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

public final class ItemViewUserGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton checkButton;

  @NonNull
  public final AppCompatImageView indicatorView;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatImageView photoView;

  @NonNull
  public final ConstraintLayout rightButtonContainer;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Private; the sole caller is bind, after it has confirmed that every view is present.
   */
  private ItemViewUserGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton checkButton, @NonNull AppCompatImageView indicatorView,
      @NonNull AppCompatImageButton menuButton, @NonNull AppCompatImageView photoView,
      @NonNull ConstraintLayout rightButtonContainer, @NonNull AppCompatTextView subtitleView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.checkButton = checkButton;
    this.indicatorView = indicatorView;
    this.menuButton = menuButton;
    this.photoView = photoView;
    this.rightButtonContainer = rightButtonContainer;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, leaving the caller to place the returned root.
   */
  @NonNull
  public static ItemViewUserGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewUserGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is disabled in this call so the returned view is the item root, not the parent.
    View root = inflater.inflate(R.layout.item_view_user_group, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because the return statement casts it to one.
   */
  @NonNull
  public static ItemViewUserGroupBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // The order checkButton, indicatorView, menuButton, photoView, rightButtonContainer,
    // subtitleView, titleView decides which id is reported. With menuButton and titleView both
    // missing, the message names menuButton.
    missingId: {
      id = R.id.checkButton;
      AppCompatImageButton checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      AppCompatImageView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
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

      id = R.id.rightButtonContainer;
      ConstraintLayout rightButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonContainer == null) {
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

      // All seven lookups succeeded by this point, and the views found are handed over unchanged.
      return new ItemViewUserGroupBinding((ConstraintLayout) rootView, checkButton, indicatorView,
          menuButton, photoView, rightButtonContainer, subtitleView, titleView);
    }
    // Converts the id of the failed lookup into its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
