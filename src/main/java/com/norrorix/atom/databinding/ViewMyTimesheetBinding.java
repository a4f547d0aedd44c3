/*
 * Binds the view_my_timesheet screen: a CoordinatorLayout root with an app bar, toolbar,
 * swipe-to-refresh list, two progress indicators, a floating button and two included sub-layouts.
 * bind looks up each required child in field order. The two included containers are bound right
 * away with ViewEmptyBinding and ViewMyTimesheetHeaderBinding, so callers get nested holders
 * instead of raw views. The first missing child stops construction with an exception naming its
 * id.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** View binding class for R.layout.view_my_timesheet. */
public final class ViewMyTimesheetBinding implements ViewBinding {
  /** The root view of the inflated hierarchy, i.e. R.layout.view_my_timesheet. */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  /**
   * Holds a nested binding, not a view; its own root is the emptyViewContainer found in bind.
   */
  public final ViewEmptyBinding emptyViewContainer;

  public final FloatingActionButton floatingButton;

  public final ViewMyTimesheetHeaderBinding headerViewContainer;

  public final LinearProgressIndicator linearProgressView;

  public final ContentLoadingProgressBar progressView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  public final Toolbar toolbar;

  private ViewMyTimesheetBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
      ViewEmptyBinding emptyViewContainer, FloatingActionButton floatingButton,
      ViewMyTimesheetHeaderBinding headerViewContainer,
      LinearProgressIndicator linearProgressView, ContentLoadingProgressBar progressView,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.emptyViewContainer = emptyViewContainer;
    this.floatingButton = floatingButton;
    this.headerViewContainer = headerViewContainer;
    this.linearProgressView = linearProgressView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ViewMyTimesheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMyTimesheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false at inflation so the returned view is the CoordinatorLayout root; parent, if
    // given, still supplies layout params, and addView below attaches it when asked.
    View root = inflater.inflate(R.layout.view_my_timesheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewMyTimesheetBinding bind(View rootView) {
    int id;
    missingId: {
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.appBarLayout);
      if (appBarLayout == null) {
        id = R.id.appBarLayout;
        break missingId;
      }
      // The included container is first checked as a plain View, so a missing include is reported
      // by its id here before any nested binding is attempted.
      View emptyViewContainer = ViewBindings.findChildViewById(rootView, R.id.emptyViewContainer);
      if (emptyViewContainer == null) {
        id = R.id.emptyViewContainer;
        break missingId;
      }
      // Binding the included view right away means a later missing child such as toolbar is only
      // detected after this nested bind has already run.
      ViewEmptyBinding binding_emptyViewContainer = ViewEmptyBinding.bind(emptyViewContainer);
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, R.id.floatingButton);
      if (floatingButton == null) {
        id = R.id.floatingButton;
        break missingId;
      }
      View headerViewContainer = ViewBindings.findChildViewById(rootView, R.id.headerViewContainer);
      if (headerViewContainer == null) {
        id = R.id.headerViewContainer;
        break missingId;
      }
      // Same pattern as the empty container: the header view is found, then wrapped by its own
      // binding's bind.
      ViewMyTimesheetHeaderBinding binding_headerViewContainer = ViewMyTimesheetHeaderBinding.bind(headerViewContainer);
      LinearProgressIndicator linearProgressView = ViewBindings.findChildViewById(rootView, R.id.linearProgressView);
      if (linearProgressView == null) {
        id = R.id.linearProgressView;
        break missingId;
      }
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, R.id.progressView);
      if (progressView == null) {
        id = R.id.progressView;
        break missingId;
      }
      // The lookup searches all descendants of the root, so the list is found even when nested
      // inside swipeRefresh or another container.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipeRefresh);
      if (swipeRefresh == null) {
        id = R.id.swipeRefresh;
        break missingId;
      }
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      // The root cast happens last, so a wrong root type surfaces as ClassCastException only after
      // all nine lookups succeed.
      return new ViewMyTimesheetBinding((CoordinatorLayout) rootView, appBarLayout,
          binding_emptyViewContainer, floatingButton, binding_headerViewContainer,
          linearProgressView, progressView, recyclerView, swipeRefresh, toolbar);
    }
    // Any break above lands here with id holding the first missing child in lookup order, for
    // example appBarLayout when the app bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
