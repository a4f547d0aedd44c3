/*
 * Binds the view_search_path_list layout to typed fields, so callers reach its eleven required
 * child views without doing their own lookups. Callers either inflate the layout through inflate,
 * which ends in bind, or pass an already inflated root straight to bind. bind looks up each id
 * under the root in a fixed order and stops at the first one it cannot find, throwing with that
 * id's resource name. When every lookup succeeds, bind builds an instance whose fields are final
 * and set once. The empty-state container is exposed as a nested binding rather than as a plain
 * view.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewSearchPathListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ContentLoadingProgressBar bottomProgressView;

  @NonNull
  public final View dividerLineView;

  /**
   * Holds a binding built from the view with id emptyViewContainer, not that view itself.
   */
  @NonNull
  public final ViewEmptyBinding emptyViewContainer;

  @NonNull
  public final RecyclerView pathRecyclerView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout searchTextLayout;

  @NonNull
  public final View statusBarScrimView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputLayout topSearchTextLayout;

  /**
   * Private, so bind is the only way to get an instance, and every instance has all fields filled.
   */
  private ViewSearchPathListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ContentLoadingProgressBar bottomProgressView,
      @NonNull View dividerLineView, @NonNull ViewEmptyBinding emptyViewContainer,
      @NonNull RecyclerView pathRecyclerView, @NonNull ContentLoadingProgressBar progressView,
      @NonNull RecyclerView recyclerView, @NonNull TextInputLayout searchTextLayout,
      @NonNull View statusBarScrimView, @NonNull Toolbar toolbar,
      @NonNull TextInputLayout topSearchTextLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomProgressView = bottomProgressView;
    this.dividerLineView = dividerLineView;
    this.emptyViewContainer = emptyViewContainer;
    this.pathRecyclerView = pathRecyclerView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.searchTextLayout = searchTextLayout;
    this.statusBarScrimView = statusBarScrimView;
    this.toolbar = toolbar;
    this.topSearchTextLayout = topSearchTextLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchPathListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchPathListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true LayoutInflater returns the
    // parent instead of the layout's own root, and bind needs that root. The parent is still
    // passed so the root takes its layout params from it.
    View root = inflater.inflate(R.layout.view_search_path_list, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchPathListBinding bind(@NonNull View rootView) {
    // After a break, id still holds the last id tried, which names the view that was not found.
    int id;
    // Any lookup that finds nothing breaks out of this labeled block, skipping the return and
    // falling through to the throw below. Because the lookups run in this order, only the first
    // missing id is reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomProgressView;
      ContentLoadingProgressBar bottomProgressView = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressView == null) {
        break missingId;
      }

      id = R.id.dividerLineView;
      View dividerLineView = ViewBindings.findChildViewById(rootView, id);
      if (dividerLineView == null) {
        break missingId;
      }

      id = R.id.emptyViewContainer;
      View emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found and before the later
      // lookups, so anything it throws surfaces before a later missing id could be reported.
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

      id = R.id.searchTextLayout;
      TextInputLayout searchTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTextLayout == null) {
        break missingId;
      }

      id = R.id.statusBarScrimView;
      View statusBarScrimView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarScrimView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topSearchTextLayout;
      TextInputLayout topSearchTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (topSearchTextLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast assumes the root itself is a
      // CoordinatorLayout and throws ClassCastException if it is not.
      return new ViewSearchPathListBinding((CoordinatorLayout) rootView, appBarLayout,
          bottomProgressView, dividerLineView, binding_emptyViewContainer, pathRecyclerView,
          progressView, recyclerView, searchTextLayout, statusBarScrimView, toolbar,
          topSearchTextLayout);
    }
    // getResourceName returns the package:type/entry form, so a missing toolbar gives a message
    // ending in :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null means bind's result is never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
