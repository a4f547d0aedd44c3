/*
 * Binds a list screen under a CoordinatorLayout root: two RecyclerViews, two progress bars and two
 * included sub-layouts, each wrapped in its own binding class. bind resolves six ids in field
 * order. For each included layout it first finds the container view, then passes that view to the
 * nested class's bind, so these fields hold bindings and not raw views. Inflation always ends in
 * bind, and the first missing id stops it with an exception, so no instance is ever built with a
 * view absent.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewInventoryCategoryListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the binding built from the included container view, not the container view itself.
   */
  @NonNull
  public final ViewAppbarToolbarBinding appBarLayoutContainer;

  /**
   * bottomProgressView and progressView are separate bars bound from distinct ids, and both must
   * exist.
   */
  @NonNull
  public final ContentLoadingProgressBar bottomProgressView;

  @NonNull
  public final ViewEmptyBinding emptyViewContainer;

  @NonNull
  public final RecyclerView pathRecyclerView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewInventoryCategoryListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewAppbarToolbarBinding appBarLayoutContainer,
      @NonNull ContentLoadingProgressBar bottomProgressView,
      @NonNull ViewEmptyBinding emptyViewContainer, @NonNull RecyclerView pathRecyclerView,
      @NonNull ContentLoadingProgressBar progressView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBarLayoutContainer = appBarLayoutContainer;
    this.bottomProgressView = bottomProgressView;
    this.emptyViewContainer = emptyViewContainer;
    this.pathRecyclerView = pathRecyclerView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInventoryCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, and the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInventoryCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the step below so that bind receives the layout root, because an
    // attaching inflate would return the parent instead.
    View root = inflater.inflate(R.layout.view_inventory_category_list, parent, false);
    if (attachToParent) {
      // With attachToParent true, the parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInventoryCategoryListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Order matters for errors: the first absent id in this sequence is the one named, and the ids
    // after it are never checked.
    missingId: {
      id = R.id.appBarLayoutContainer;
      View appBarLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutContainer == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found; if it throws, the remaining
      // lookups are skipped and its exception reaches the caller instead of the one below.
      ViewAppbarToolbarBinding binding_appBarLayoutContainer = ViewAppbarToolbarBinding.bind(appBarLayoutContainer);

      id = R.id.bottomProgressView;
      ContentLoadingProgressBar bottomProgressView = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressView == null) {
        break missingId;
      }

      id = R.id.emptyViewContainer;
      View emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }
      // The empty-view container goes through the same two steps: it is found as a plain View,
      // then wrapped by its own binding class.
      ViewEmptyBinding binding_emptyViewContainer = ViewEmptyBinding.bind(emptyViewContainer);

      id = R.id.pathRecyclerView;
      RecyclerView pathRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pathRecyclerView == null) {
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

      // The cast requires a CoordinatorLayout root; any other root type throws ClassCastException.
      return new ViewInventoryCategoryListBinding((CoordinatorLayout) rootView,
          binding_appBarLayoutContainer, bottomProgressView, binding_emptyViewContainer,
          pathRecyclerView, progressView, recyclerView);
    }
    // id still holds the id whose lookup failed, and its resource name goes into the message
    // thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
