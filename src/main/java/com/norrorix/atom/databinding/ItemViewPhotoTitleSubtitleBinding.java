/*
 * Binds item_view_photo_title_subtitle, a ConstraintLayout row with a photo, a star icon, a title,
 * a subtitle and a menu button. Callers inflate through one of the overloads, which pass the root
 * to bind, or call bind on a root they already have. bind resolves the five children in a fixed
 * order and builds the holder only when all are present, so the public fields are set from the
 * start.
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

public final class ItemViewPhotoTitleSubtitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatImageView photoView;

  @NonNull
  public final AppCompatImageView starIconView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewPhotoTitleSubtitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton menuButton, @NonNull AppCompatImageView photoView,
      @NonNull AppCompatImageView starIconView, @NonNull AppCompatTextView subtitleView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.menuButton = menuButton;
    this.photoView = photoView;
    this.starIconView = starIconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPhotoTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPhotoTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes layout parameters here because the inflater is told not to attach;
    // addView below attaches it, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_view_photo_title_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPhotoTitleSubtitleBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which goes into the error message.
    int id;
    // Only the first missing child in this order is reported. A root lacking starIconView and
    // titleView fails naming starIconView, since subtitleView and titleView are not reached.
    missingId: {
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

      // All five lookups succeeded by this point; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemViewPhotoTitleSubtitleBinding((ConstraintLayout) rootView, menuButton,
          photoView, starIconView, subtitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
