/*
 * Binds the view_search_tablayout layout to typed fields for its eight required child views, among
 * them a TabLayout and a ViewPager2 plus a plain AppCompatEditText for search. inflate creates the
 * layout's root and passes it to bind; callers holding an inflated root call bind directly. bind
 * checks each id in turn and throws at the first one missing. Only when all are present does it
 * build the single immutable instance that callers hold.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norrorix.atom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ViewSearchTablayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View dividerLineView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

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
   * Private, so instances come only from bind, after every view has been found.
   */
  private ViewSearchTablayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View dividerLineView,
      @NonNull ContentLoadingProgressBar progressView, @NonNull AppCompatEditText searchTextView,
      @NonNull View statusBarScrimView, @NonNull TabLayout tabBar, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.dividerLineView = dividerLineView;
    this.progressView = progressView;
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
  public static ViewSearchTablayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchTablayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than the
    // parent. bind needs that root, and the parent is still passed for its layout params.
    View root = inflater.inflate(R.layout.view_search_tablayout, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchTablayoutBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it holds the id that came back null.
    int id;
    // A failed lookup breaks out of this block and skips the return, so control reaches the throw
    // below. The lookup order decides which missing id is reported when several are absent.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.dividerLineView;
      View dividerLineView = ViewBindings.findChildViewById(rootView, id);
      if (dividerLineView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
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

      // The cast requires the root itself to be a CoordinatorLayout; any other root type throws
      // ClassCastException here, after all the lookups.
      return new ViewSearchTablayoutBinding((CoordinatorLayout) rootView, appBarLayout,
          dividerLineView, progressView, searchTextView, statusBarScrimView, tabBar, toolbar,
          viewPager2);
    }
    // The name comes back as package:type/entry, so a missing tabBar yields a message ending in
    // :id/tabBar.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; any missing view ends in this exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
