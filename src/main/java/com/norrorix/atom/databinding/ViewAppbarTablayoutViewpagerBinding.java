/*
 * Holds typed references to the views of a layout with an app bar, a toolbar, a recycler path
 * list, a tab bar, a ViewPager2, a progress bar and a status-bar scrim under a CoordinatorLayout
 * root. inflate builds the tree and passes it to bind, which looks up all seven children directly,
 * with no nested bindings, and only then calls the private constructor. If any child is absent,
 * bind throws a NullPointerException carrying that id's resource name.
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
import androidx.viewpager2.widget.ViewPager2;

import com.norrorix.atom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ViewAppbarTablayoutViewpagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final View statusBarScrimView;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This layout exposes toolbarPathView directly, unlike the nested toolbar binding used by other
   * bindings in this package, and it has no linear progress indicator field.
   */
  @NonNull
  public final RecyclerView toolbarPathView;

  @NonNull
  public final ViewPager2 viewPager2;

  private ViewAppbarTablayoutViewpagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ContentLoadingProgressBar progressView,
      @NonNull View statusBarScrimView, @NonNull TabLayout tabBar, @NonNull Toolbar toolbar,
      @NonNull RecyclerView toolbarPathView, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.progressView = progressView;
    this.statusBarScrimView = statusBarScrimView;
    this.tabBar = tabBar;
    this.toolbar = toolbar;
    this.toolbarPathView = toolbarPathView;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppbarTablayoutViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppbarTablayoutViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView lets parent supply layout params
    // while attachment stays under the control of the attachToParent flag.
    View root = inflater.inflate(R.layout.view_appbar_tablayout_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppbarTablayoutViewpagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // If tabBar is absent, for example, control jumps straight to the throw with id set to
    // R.id.tabBar, and toolbar, toolbarPathView and viewPager2 are left unchecked.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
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

      id = R.id.toolbarPathView;
      RecyclerView toolbarPathView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPathView == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast still requires the root to
      // be a CoordinatorLayout.
      return new ViewAppbarTablayoutViewpagerBinding((CoordinatorLayout) rootView, appBarLayout,
          progressView, statusBarScrimView, tabBar, toolbar, toolbarPathView, viewPager2);
    }
    // getResourceName yields the package:id/entry form of the failing id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
