/*
 * Gives typed access to the views of the view_search_container layout. bind finds ten required
 * children under a CoordinatorLayout root and gives them to the private constructor. Together
 * these cover an app bar, toolbar, search text field, filter button and indicator, tab bar,
 * ViewPager2 and a BottomNavigationView. None of them is wrapped in a nested binding, so each
 * field is the view itself. The fields are final and set only once, in bind.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norrorix.atom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

public final class ViewSearchContainerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  /**
   * Plain View type, so any view class carrying this id satisfies the lookup; statusBarScrimView
   * below is typed the same way.
   */
  @NonNull
  public final View dividerLineView2;

  @NonNull
  public final AppCompatImageButton filterButton;

  @NonNull
  public final AppCompatImageView filterIndicatorView;

  /**
   * Exposed as AppCompatEditText, so text entry is read from and written to this field directly.
   */
  @NonNull
  public final AppCompatEditText searchTextView;

  @NonNull
  public final View statusBarScrimView;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private, so every instance comes from bind, which passes only views it found under one root.
   */
  private ViewSearchContainerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull BottomNavigationView bottomNavigationView,
      @NonNull View dividerLineView2, @NonNull AppCompatImageButton filterButton,
      @NonNull AppCompatImageView filterIndicatorView, @NonNull AppCompatEditText searchTextView,
      @NonNull View statusBarScrimView, @NonNull TabLayout tabBar, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomNavigationView = bottomNavigationView;
    this.dividerLineView2 = dividerLineView2;
    this.filterButton = filterButton;
    this.filterIndicatorView = filterIndicatorView;
    this.searchTextView = searchTextView;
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

  @NonNull
  public static ViewSearchContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, which then serves only for layout params.
    View root = inflater.inflate(R.layout.view_search_container, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchContainerBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    // The ten lookups run in declaration order and stop at the first null. For example, if
    // filterButton is absent, the message names it after appBar, bottomNavigationView and
    // dividerLineView2 were found. Views after it, even if also absent, go unreported.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.dividerLineView2;
      View dividerLineView2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLineView2 == null) {
        break missingId;
      }

      id = R.id.filterButton;
      AppCompatImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filterIndicatorView;
      AppCompatImageView filterIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (filterIndicatorView == null) {
        break missingId;
      }

      id = R.id.searchTextView;
      AppCompatEditText searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.statusBarScrimView;
      View statusBarScrimView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarScrimView == null) {
        break missingId;
      }

      id = R.id.tabBar;
      // findChildViewById is generic, so a view with this id that is not a TabLayout throws
      // ClassCastException on this assignment rather than breaking out.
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

      // The root is cast to CoordinatorLayout only after all ten children exist; a root of another
      // class throws ClassCastException here.
      return new ViewSearchContainerBinding((CoordinatorLayout) rootView, appBar,
          bottomNavigationView, dividerLineView2, filterButton, filterIndicatorView,
          searchTextView, statusBarScrimView, tabBar, toolbar, viewPager2);
    }
    // getResourceName produces package:type/entry text for the recorded id, and it is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
