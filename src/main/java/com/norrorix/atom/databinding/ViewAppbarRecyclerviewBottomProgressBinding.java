/*
 * Binds the view_appbar_recyclerview_bottom_progress layout, which holds an included app bar, two
 * progress bars, a recycler list and a status-bar scrim. inflate creates the tree and delegates to
 * bind. bind resolves five IDs in order and only then calls the private constructor, so every
 * public field is non-null once an instance exists. The first absent ID ends bind with a
 * NullPointerException carrying its resource name.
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

public final class ViewAppbarRecyclerviewBottomProgressBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding wrapping the included app bar container, not the container view.
   */
  @NonNull
  public final ViewAppbarToolbarBinding appBarLayoutContainer;

  @NonNull
  public final ContentLoadingProgressBar bottomProgressView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBarScrimView;

  /**
   * Private, so only bind, after all five lookups pass, can create an instance.
   */
  private ViewAppbarRecyclerviewBottomProgressBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewAppbarToolbarBinding appBarLayoutContainer,
      @NonNull ContentLoadingProgressBar bottomProgressView,
      @NonNull ContentLoadingProgressBar progressView, @NonNull RecyclerView recyclerView,
      @NonNull View statusBarScrimView) {
    this.rootView = rootView;
    this.appBarLayoutContainer = appBarLayoutContainer;
    this.bottomProgressView = bottomProgressView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.statusBarScrimView = statusBarScrimView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppbarRecyclerviewBottomProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppbarRecyclerviewBottomProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params but is not attached here, because false is passed. When
    // attachToParent is true, addView attaches the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_appbar_recyclerview_bottom_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppbarRecyclerviewBottomProgressBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on a break, it names the missing view.
    int id;
    // Leaving this block by break skips the constructor and falls through to the throw.
    missingId: {
      id = R.id.appBarLayoutContainer;
      View appBarLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutContainer == null) {
        break missingId;
      }
      // Reached only after the null check above, so the nested bind always gets a real view.
      ViewAppbarToolbarBinding binding_appBarLayoutContainer = ViewAppbarToolbarBinding.bind(appBarLayoutContainer);

      id = R.id.bottomProgressView;
      // The type is inferred from the variable, so a view of another class at this ID throws
      // ClassCastException on assignment.
      ContentLoadingProgressBar bottomProgressView = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressView == null) {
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

      // Casts the root only after every lookup succeeded. A different root class throws
      // ClassCastException.
      return new ViewAppbarRecyclerviewBottomProgressBinding((CoordinatorLayout) rootView,
          binding_appBarLayoutContainer, bottomProgressView, progressView, recyclerView,
          statusBarScrimView);
    }
    // Converts the numeric ID held in id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
