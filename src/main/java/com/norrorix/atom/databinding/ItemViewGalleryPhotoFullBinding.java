/*
 * Binds the layout item_view_gallery_photo_full to eight required child views. Among them are a
 * ZoomImageView from the app's imagezoom package, a NestedScrollView, a ContentLoadingProgressBar
 * and two plain View fields. inflate creates the tree from the layout and passes the root to bind,
 * which resolves the ids one at a time and builds the binding only if every one is found. The
 * first absent id ends the search and is reported by resource name in a NullPointerException. The
 * fields are assigned once and give direct access to the views without further lookups.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.norrorix.atom.foundation.view.imagezoom.ZoomImageView;

public final class ItemViewGalleryPhotoFullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with id bottomShadeView satisfies the lookup.
   */
  @NonNull
  public final View bottomShadeView;

  @NonNull
  public final AppCompatButton buttonMore;

  @NonNull
  public final AppCompatTextView descView;

  @NonNull
  public final NestedScrollView descViewScroll;

  @NonNull
  public final ZoomImageView photoView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Like bottomShadeView, this field accepts whatever concrete view class carries its id.
   */
  @NonNull
  public final View topShadeView;

  private ItemViewGalleryPhotoFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomShadeView, @NonNull AppCompatButton buttonMore,
      @NonNull AppCompatTextView descView, @NonNull NestedScrollView descViewScroll,
      @NonNull ZoomImageView photoView, @NonNull ContentLoadingProgressBar progressView,
      @NonNull AppCompatTextView titleView, @NonNull View topShadeView) {
    this.rootView = rootView;
    this.bottomShadeView = bottomShadeView;
    this.buttonMore = buttonMore;
    this.descView = descView;
    this.descViewScroll = descViewScroll;
    this.photoView = photoView;
    this.progressView = progressView;
    this.titleView = titleView;
    this.topShadeView = topShadeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewGalleryPhotoFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewGalleryPhotoFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching, when requested, happens
    // through addView on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_gallery_photo_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewGalleryPhotoFullBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight checks run in field order, bottomShadeView through topShadeView. If, for example,
    // descViewScroll is the only id missing, id holds R.id.descViewScroll at the break and the
    // four later lookups are skipped.
    missingId: {
      id = R.id.bottomShadeView;
      View bottomShadeView = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadeView == null) {
        break missingId;
      }

      id = R.id.buttonMore;
      AppCompatButton buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.descView;
      AppCompatTextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.descViewScroll;
      NestedScrollView descViewScroll = ViewBindings.findChildViewById(rootView, id);
      if (descViewScroll == null) {
        break missingId;
      }

      id = R.id.photoView;
      // The result is cast to ZoomImageView on assignment, so a view with this id of another class
      // throws ClassCastException here instead of reaching the missing-id message.
      ZoomImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.topShadeView;
      View topShadeView = ViewBindings.findChildViewById(rootView, id);
      if (topShadeView == null) {
        break missingId;
      }

      // Requires the root passed in to be a ConstraintLayout.
      return new ItemViewGalleryPhotoFullBinding((ConstraintLayout) rootView, bottomShadeView,
          buttonMore, descView, descViewScroll, photoView, progressView, titleView, topShadeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
