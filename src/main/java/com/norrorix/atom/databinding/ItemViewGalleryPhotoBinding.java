/*
 * Binds the layout item_view_gallery_photo to four public final child views: two image views, a
 * text view and a nested ConstraintLayout. inflate builds the tree and delegates to bind, which
 * checks each id under the root. The binding is constructed only if all four resolve; otherwise
 * bind throws with the resource name of the first missing id. getRoot returns the outer
 * ConstraintLayout kept in a private field.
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

public final class ItemViewGalleryPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView labelMore;

  @NonNull
  public final AppCompatImageView moreIcon;

  @NonNull
  public final AppCompatImageView photoView;

  @NonNull
  public final ConstraintLayout viewMoreContainer;

  private ItemViewGalleryPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView labelMore, @NonNull AppCompatImageView moreIcon,
      @NonNull AppCompatImageView photoView, @NonNull ConstraintLayout viewMoreContainer) {
    this.rootView = rootView;
    this.labelMore = labelMore;
    this.moreIcon = moreIcon;
    this.photoView = photoView;
    this.viewMoreContainer = viewMoreContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewGalleryPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the caller must add the root to
    // a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewGalleryPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_gallery_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewGalleryPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Search order is labelMore, moreIcon, photoView, viewMoreContainer. Because id is reassigned
    // before each search, the value left after a break is the first of these not found, and later
    // ids are not searched.
    missingId: {
      id = R.id.labelMore;
      AppCompatTextView labelMore = ViewBindings.findChildViewById(rootView, id);
      if (labelMore == null) {
        break missingId;
      }

      id = R.id.moreIcon;
      AppCompatImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.photoView;
      AppCompatImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.viewMoreContainer;
      // findChildViewById looks only below rootView, so this nested ConstraintLayout is a
      // different view from the root passed in.
      ConstraintLayout viewMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast even when every child lookup
      // succeeded.
      return new ItemViewGalleryPhotoBinding((ConstraintLayout) rootView, labelMore, moreIcon,
          photoView, viewMoreContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
