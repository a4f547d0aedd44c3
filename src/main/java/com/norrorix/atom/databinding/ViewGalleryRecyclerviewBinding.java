/*
 * Binds the view_gallery_recyclerview layout, a CoordinatorLayout with an app bar and collapsing
 * toolbar, a gallery container, two recycler views, an image count, a shade view and a progress
 * bar, to typed fields. inflate builds the root and passes it to bind, the only caller of the
 * private constructor. bind finds ten children by ID in a fixed order and stops at the first one
 * it cannot find. It then throws a NullPointerException with that ID's resource name. The root
 * type is checked only once all ten are found.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ViewGalleryRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final AppCompatImageView defaultImageView;

  @NonNull
  public final ConstraintLayout galleryContainerView;

  /**
   * Two distinct RecyclerView fields are filled from different IDs, so swapping those IDs in the
   * layout swaps which list each field refers to without any error.
   */
  @NonNull
  public final RecyclerView galleryRecyclerView;

  /**
   * Typed as plain View, so any view class carrying this ID is accepted.
   */
  @NonNull
  public final View galleryShadeView;

  @NonNull
  public final AppCompatTextView imageCountView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ViewGalleryRecyclerviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull AppCompatImageView defaultImageView,
      @NonNull ConstraintLayout galleryContainerView,
      @NonNull RecyclerView galleryRecyclerView, @NonNull View galleryShadeView,
      @NonNull AppCompatTextView imageCountView, @NonNull ContentLoadingProgressBar progressView,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.defaultImageView = defaultImageView;
    this.galleryContainerView = galleryContainerView;
    this.galleryRecyclerView = galleryRecyclerView;
    this.galleryShadeView = galleryShadeView;
    this.imageCountView = imageCountView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGalleryRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGalleryRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; attaching is a separate step, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_gallery_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGalleryRecyclerviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      // Each typed assignment throws ClassCastException if the view with this ID is not of the
      // declared type, separate from the null check that handles absence.
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.defaultImageView;
      AppCompatImageView defaultImageView = ViewBindings.findChildViewById(rootView, id);
      if (defaultImageView == null) {
        break missingId;
      }

      id = R.id.galleryContainerView;
      ConstraintLayout galleryContainerView = ViewBindings.findChildViewById(rootView, id);
      if (galleryContainerView == null) {
        break missingId;
      }

      id = R.id.galleryRecyclerView;
      RecyclerView galleryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (galleryRecyclerView == null) {
        break missingId;
      }

      id = R.id.galleryShadeView;
      View galleryShadeView = ViewBindings.findChildViewById(rootView, id);
      if (galleryShadeView == null) {
        break missingId;
      }

      id = R.id.imageCountView;
      AppCompatTextView imageCountView = ViewBindings.findChildViewById(rootView, id);
      if (imageCountView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Looked up last, so its absence is reported only when the nine IDs before it all exist.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast comes after all ten lookups, so a missing child always takes
      // precedence over a wrong root type in the error raised.
      return new ViewGalleryRecyclerviewBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbarLayout, defaultImageView, galleryContainerView, galleryRecyclerView,
          galleryShadeView, imageCountView, progressView, recyclerView, toolbar);
    }
    // id names the failing lookup; e.g. if appBarLayout through imageCountView are found but
    // progressView is not, the message carries progressView's resource name and recyclerView and
    // toolbar go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
