/*
 * Wraps the views of a search box, tab bar and pager layout in one object with a final field per
 * view, so callers reach each view without repeated lookups. Both inflate overloads build the view
 * tree and hand it to bind, which can also be called on a tree inflated elsewhere. bind finds nine
 * required children by id in a fixed order and calls the private constructor only when all of them
 * are present. Otherwise it throws a NullPointerException naming the first absent id, so a partly
 * filled instance is never returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norrorix.atom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewAppbarSearchboxTablayoutViewpagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View dividerLineView1;

  @NonNull
  public final View dividerLineView2;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final TextInputLayout searchTextLayout;

  @NonNull
  public final View statusBarScrimView;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private, so every instance comes from bind, which has already rejected null for all nine
   * children before calling it.
   */
  private ViewAppbarSearchboxTablayoutViewpagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View dividerLineView1,
      @NonNull View dividerLineView2, @NonNull ContentLoadingProgressBar progressView,
      @NonNull TextInputLayout searchTextLayout, @NonNull View statusBarScrimView,
      @NonNull TabLayout tabBar, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.dividerLineView1 = dividerLineView1;
    this.dividerLineView2 = dividerLineView2;
    this.progressView = progressView;
    this.searchTextLayout = searchTextLayout;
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
  public static ViewAppbarSearchboxTablayoutViewpagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppbarSearchboxTablayoutViewpagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater uses parent only to build the root's layout
    // params; attaching is left to the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_appbar_searchbox_tablayout_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a required view is absent the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewAppbarSearchboxTablayoutViewpagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any null lookup breaks out of this labeled block, past the return, to the throw. Lookups run
    // top to bottom and stop at the first failure: if dividerLineView1 is absent, id still holds
    // R.id.dividerLineView1 and the seven views after it are never searched.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches below rootView, not rootView itself. The assignment fixes the
      // expected type, so a view with a matching id but a different class gives ClassCastException
      // rather than taking the null path.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.dividerLineView1;
      View dividerLineView1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLineView1 == null) {
        break missingId;
      }

      id = R.id.dividerLineView2;
      View dividerLineView2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLineView2 == null) {
        break missingId;
      }

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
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

      // The cast requires the inflated root to be a CoordinatorLayout; any other root throws
      // ClassCastException even when all nine children were found.
      return new ViewAppbarSearchboxTablayoutViewpagerBinding((CoordinatorLayout) rootView,
          appBarLayout, dividerLineView1, dividerLineView2, progressView, searchTextLayout,
          statusBarScrimView, tabBar, toolbar, viewPager2);
    }
    // getResourceName turns the numeric id into its package:id/entry name, so the message ends in
    // something like id/tabBar instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
