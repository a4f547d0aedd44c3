/*
 * Holds typed references to the views of the view_appbar_searchbox_path_list layout, whose root is
 * a CoordinatorLayout. inflate builds the layout and hands its root to bind. bind looks up ten
 * required children by id in a fixed order and wraps emptyViewContainer in a nested
 * ViewEmptyBinding. It returns an instance only if every lookup succeeds; otherwise it throws,
 * naming the first id it could not find.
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

/**
 * Only inflate and bind produce instances because the constructor is private, and each public
 * field is non-null afterwards.
 */
public final class ViewAppbarSearchboxPathListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ContentLoadingProgressBar bottomProgressView;

  @NonNull
  public final View dividerLineView;

  /**
   * A nested binding rather than a View; the empty-state layout's own views are reached through
   * its fields.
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

  private ViewAppbarSearchboxPathListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ContentLoadingProgressBar bottomProgressView,
      @NonNull View dividerLineView, @NonNull ViewEmptyBinding emptyViewContainer,
      @NonNull RecyclerView pathRecyclerView, @NonNull ContentLoadingProgressBar progressView,
      @NonNull RecyclerView recyclerView, @NonNull TextInputLayout searchTextLayout,
      @NonNull View statusBarScrimView, @NonNull Toolbar toolbar) {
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
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppbarSearchboxPathListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no parent-derived layout params, and the caller
    // is responsible for adding it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppbarSearchboxPathListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView so that bind
    // receives the inflated root rather than the parent, and attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_appbar_searchbox_path_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppbarSearchboxPathListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out of this block to the throw below. id is set before each lookup,
    // so it identifies the view that failed.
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
      // Found as a plain View first and bound as ViewEmptyBinding only after the null check.
      View emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }
      ViewEmptyBinding emptyViewContainerBinding = ViewEmptyBinding.bind(emptyViewContainer);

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

      // Requires the layout root to be a CoordinatorLayout; another root type throws
      // ClassCastException here.
      return new ViewAppbarSearchboxPathListBinding((CoordinatorLayout) rootView, appBarLayout,
          bottomProgressView, dividerLineView, emptyViewContainerBinding, pathRecyclerView,
          progressView, recyclerView, searchTextLayout, statusBarScrimView, toolbar);
    }
    // Example: if pathRecyclerView is present but recyclerView is not, the first six checks pass
    // and id stays R.id.recyclerView. The message then carries that name, and toolbar is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
