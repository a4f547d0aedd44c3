/*
 * Binds the view_appbar_recyclerview_backbutton layout to typed fields. inflate builds the view
 * tree and hands its root to bind, which looks up eleven child views by ID and passes them to the
 * private constructor. The only state is the final fields set once there, so an instance never
 * exists with a view missing. Callers either inflate a fresh tree or call bind on one already
 * inflated. bind stops at the first absent ID with a NullPointerException naming it.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewAppbarRecyclerviewBackbuttonBinding implements ViewBinding {
  /**
   * Root of the tree, reachable only through getRoot. bind fills it by casting the view it was
   * given to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ContentLoadingProgressBar bottomProgressView;

  /**
   * Holds the binding for the included container, not the container view itself. bind builds it
   * from the view found under the emptyViewContainer ID.
   */
  @NonNull
  public final ViewEmptyBinding emptyViewContainer;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBarScrimView;

  @NonNull
  public final Toolbar subToolbar;

  @NonNull
  public final AppCompatImageButton toolBarBackButton;

  @NonNull
  public final AppCompatTextView toolBarTitleView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ViewAppbarRecyclerviewBackbuttonBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ContentLoadingProgressBar bottomProgressView,
      @NonNull ViewEmptyBinding emptyViewContainer, @NonNull FloatingActionButton floatingButton,
      @NonNull ContentLoadingProgressBar progressView, @NonNull RecyclerView recyclerView,
      @NonNull View statusBarScrimView, @NonNull Toolbar subToolbar,
      @NonNull AppCompatImageButton toolBarBackButton, @NonNull AppCompatTextView toolBarTitleView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomProgressView = bottomProgressView;
    this.emptyViewContainer = emptyViewContainer;
    this.floatingButton = floatingButton;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.statusBarScrimView = statusBarScrimView;
    this.subToolbar = subToolbar;
    this.toolBarBackButton = toolBarBackButton;
    this.toolBarTitleView = toolBarTitleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppbarRecyclerviewBackbuttonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppbarRecyclerviewBackbuttonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater returns the layout's own root rather than the
    // parent. Attaching is done afterwards by addView. The parent is still passed so the inflater
    // can set layout params on the root to suit it. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_appbar_recyclerview_backbutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppbarRecyclerviewBackbuttonBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the ID of the view that
    // was missing.
    int id;
    // Every break leaves this block, skips the return and reaches the exception below. Lookups run
    // in a fixed order and stop at the first absent view.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById returns null when no view below the root has this ID. Its return type is
      // inferred from the variable, so a view of another class throws ClassCastException here
      // instead of failing the null check.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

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
      // The nested binding is built only after the container is confirmed non-null, so it never
      // receives null.
      ViewEmptyBinding binding_emptyViewContainer = ViewEmptyBinding.bind(emptyViewContainer);

      id = R.id.floatingButton;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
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

      id = R.id.statusBarScrimView;
      View statusBarScrimView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarScrimView == null) {
        break missingId;
      }

      id = R.id.subToolbar;
      Toolbar subToolbar = ViewBindings.findChildViewById(rootView, id);
      if (subToolbar == null) {
        break missingId;
      }

      id = R.id.toolBarBackButton;
      AppCompatImageButton toolBarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolBarBackButton == null) {
        break missingId;
      }

      id = R.id.toolBarTitleView;
      AppCompatTextView toolBarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only once all eleven lookups have succeeded. A root that is not a
      // CoordinatorLayout throws ClassCastException instead.
      return new ViewAppbarRecyclerviewBackbuttonBinding((CoordinatorLayout) rootView,
          appBarLayout, bottomProgressView, binding_emptyViewContainer, floatingButton,
          progressView, recyclerView, statusBarScrimView, subToolbar, toolBarBackButton,
          toolBarTitleView, toolbar);
    }
    // getResourceName turns the numeric ID into a package:type/entry name, for example
    // com.norrorix.atom:id/toolbar, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
