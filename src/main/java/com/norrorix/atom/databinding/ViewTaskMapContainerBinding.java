/*
 * Binds the view_task_map_container layout: a CoordinatorLayout root whose descendants include an
 * AppBarLayout, a Toolbar, a TabLayout, a ViewPager2, two FragmentContainerViews, a
 * ConstraintLayout, a progress bar and two plain Views. Callers get an instance from inflate,
 * which inflates the layout and hands the root to bind, or from bind directly on a view they
 * already have. bind resolves all ten ids before the private constructor stores them in final
 * fields that do not change afterwards.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norrorix.atom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ViewTaskMapContainerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FragmentContainerView assetInputFragmentContainer;

  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final View dividerLineView2;

  @NonNull
  public final FragmentContainerView locationInputFragmentContainer;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final View statusBarScrimView;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager2;

  private ViewTaskMapContainerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull FragmentContainerView assetInputFragmentContainer,
      @NonNull ConstraintLayout containerView, @NonNull View dividerLineView2,
      @NonNull FragmentContainerView locationInputFragmentContainer,
      @NonNull ContentLoadingProgressBar progressView, @NonNull View statusBarScrimView,
      @NonNull TabLayout tabBar, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.assetInputFragmentContainer = assetInputFragmentContainer;
    this.containerView = containerView;
    this.dividerLineView2 = dividerLineView2;
    this.locationInputFragmentContainer = locationInputFragmentContainer;
    this.progressView = progressView;
    this.statusBarScrimView = statusBarScrimView;
    this.tabBar = tabBar;
    this.toolbar = toolbar;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static ViewTaskMapContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent while attachToParent is false still lets the inflater apply the root's
   * layout_ attributes, without adding the view anywhere.
   */
  @NonNull
  public static ViewTaskMapContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_task_map_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTaskMapContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id, looks the view up and breaks on null; the label lets one shared throw
    // at the end serve all ten lookups.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.assetInputFragmentContainer;
      // findChildViewById is generic and infers FragmentContainerView from the assignment, so a
      // view with this id but another class throws ClassCastException here instead of returning
      // null.
      FragmentContainerView assetInputFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (assetInputFragmentContainer == null) {
        break missingId;
      }

      id = R.id.containerView;
      // The same R.id constant can appear in other layouts; the search is scoped to rootView, so
      // only the containerView inside this layout is returned.
      ConstraintLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.dividerLineView2;
      View dividerLineView2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLineView2 == null) {
        break missingId;
      }

      id = R.id.locationInputFragmentContainer;
      FragmentContainerView locationInputFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationInputFragmentContainer == null) {
        break missingId;
      }

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.statusBarScrimView;
      View statusBarScrimView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarScrimView == null) {
        break missingId;
      }

      id = R.id.tabBar;
      TabLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several arguments share a
      // type, such as the two FragmentContainerViews and the two plain Views, so a swap would
      // still compile.
      return new ViewTaskMapContainerBinding((CoordinatorLayout) rootView, appBarLayout,
          assetInputFragmentContainer, containerView, dividerLineView2,
          locationInputFragmentContainer, progressView, statusBarScrimView, tabBar, toolbar,
          viewPager2);
    }
    // Reached only through a break; id then names the first missing view, which getResourceName
    // renders as package:id/entry before it is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
