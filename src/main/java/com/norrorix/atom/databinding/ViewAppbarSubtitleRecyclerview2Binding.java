/*
 * Binds a layout holding a shared app bar, a subtitle text view, a recycler list, an empty-state
 * section, a progress bar and a status-bar scrim. The two inflate overloads create the tree and
 * call bind. bind checks six ids in a fixed order, wraps the app bar and empty-state containers in
 * their own bindings as it goes, and hands the results to the private constructor. The first id
 * that finds no view is reported in a NullPointerException.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewAppbarSubtitleRecyclerview2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Reached through getRoot() for the AppBarLayout itself, or through its toolbar, toolbarPathView
   * and linearProgressView fields; this binding has no toolbar field of its own.
   */
  @NonNull
  public final ViewAppbarToolbarBinding appBarLayoutContainer;

  @NonNull
  public final ViewEmptyBinding emptyViewContainer;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBarScrimView;

  @NonNull
  public final AppCompatTextView subTitleView;

  private ViewAppbarSubtitleRecyclerview2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewAppbarToolbarBinding appBarLayoutContainer,
      @NonNull ViewEmptyBinding emptyViewContainer,
      @NonNull ContentLoadingProgressBar progressView, @NonNull RecyclerView recyclerView,
      @NonNull View statusBarScrimView, @NonNull AppCompatTextView subTitleView) {
    this.rootView = rootView;
    this.appBarLayoutContainer = appBarLayoutContainer;
    this.emptyViewContainer = emptyViewContainer;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.statusBarScrimView = statusBarScrimView;
    this.subTitleView = subTitleView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppbarSubtitleRecyclerview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppbarSubtitleRecyclerview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params during inflation. The root is
    // attached separately, and only when attachToParent is true, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.view_appbar_subtitle_recyclerview2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppbarSubtitleRecyclerview2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup jumps to the throw after this block. For example, if recyclerView is absent,
    // id holds R.id.recyclerView, and statusBarScrimView and subTitleView are never looked up.
    missingId: {
      id = R.id.appBarLayoutContainer;
      View appBarLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutContainer == null) {
        break missingId;
      }
      // The container must be an AppBarLayout holding the three ids that
      // ViewAppbarToolbarBinding.bind expects; a failure there throws from inside that call
      // instead of breaking out of this block.
      ViewAppbarToolbarBinding binding_appBarLayoutContainer = ViewAppbarToolbarBinding.bind(appBarLayoutContainer);

      id = R.id.emptyViewContainer;
      View emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }
      ViewEmptyBinding binding_emptyViewContainer = ViewEmptyBinding.bind(emptyViewContainer);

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

      id = R.id.subTitleView;
      // The subtitle must be an AppCompatTextView or a subclass of it; any other view carrying
      // this id fails the assignment with ClassCastException.
      AppCompatTextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      return new ViewAppbarSubtitleRecyclerview2Binding((CoordinatorLayout) rootView,
          binding_appBarLayoutContainer, binding_emptyViewContainer, progressView, recyclerView,
          statusBarScrimView, subTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
