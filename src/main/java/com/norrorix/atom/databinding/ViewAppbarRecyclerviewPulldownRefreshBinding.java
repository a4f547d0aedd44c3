/*
 * Binds the view_appbar_recyclerview_pulldown_refresh layout: an included app bar, a floating
 * button, two progress bars, a recycler list, a status-bar scrim and a SwipeRefreshLayout. inflate
 * creates the tree, and bind resolves seven IDs in a fixed order, building the nested app bar
 * binding as soon as its container is found. The private constructor runs only after every lookup
 * succeeds. The first missing ID ends bind with a NullPointerException that names it.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewAppbarRecyclerviewPulldownRefreshBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the included app bar, built by bind from its container view.
   */
  @NonNull
  public final ViewAppbarToolbarBinding appBarLayoutContainer;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBarScrimView;

  @NonNull
  public final ContentLoadingProgressBar subProgressView;

  /**
   * Looked up by ID below the root like every other field, so this class holds it alongside
   * recyclerView without reflecting how the layout nests them.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so every instance comes from bind with all seven views already checked.
   */
  private ViewAppbarRecyclerviewPulldownRefreshBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewAppbarToolbarBinding appBarLayoutContainer,
      @NonNull FloatingActionButton floatingButton,
      @NonNull ContentLoadingProgressBar progressView, @NonNull RecyclerView recyclerView,
      @NonNull View statusBarScrimView, @NonNull ContentLoadingProgressBar subProgressView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.appBarLayoutContainer = appBarLayoutContainer;
    this.floatingButton = floatingButton;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.statusBarScrimView = statusBarScrimView;
    this.subProgressView = subProgressView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppbarRecyclerviewPulldownRefreshBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppbarRecyclerviewPulldownRefreshBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root and returning the parent instead. addView
    // below attaches it when asked, and a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_appbar_recyclerview_pulldown_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppbarRecyclerviewPulldownRefreshBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it holds the ID of the view that was not
    // found.
    int id;
    // A break from any of the seven checks skips the return and reaches the throw after this
    // block.
    missingId: {
      id = R.id.appBarLayoutContainer;
      View appBarLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutContainer == null) {
        break missingId;
      }
      // Built only once the container is known to be non-null.
      ViewAppbarToolbarBinding binding_appBarLayoutContainer = ViewAppbarToolbarBinding.bind(appBarLayoutContainer);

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

      id = R.id.subProgressView;
      ContentLoadingProgressBar subProgressView = ViewBindings.findChildViewById(rootView, id);
      if (subProgressView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // The type is inferred from the variable. A view of another class here throws
      // ClassCastException rather than failing the null check.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass. A root that is not a CoordinatorLayout
      // throws ClassCastException.
      return new ViewAppbarRecyclerviewPulldownRefreshBinding((CoordinatorLayout) rootView,
          binding_appBarLayoutContainer, floatingButton, progressView, recyclerView,
          statusBarScrimView, subProgressView, swipeRefresh);
    }
    // Resolves the numeric ID left in id to its resource name, for example
    // com.norrorix.atom:id/swipeRefresh, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
