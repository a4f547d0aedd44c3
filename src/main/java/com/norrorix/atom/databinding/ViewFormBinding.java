/*
 * Binds the view_form layout, whose root is a DrawerLayout holding a navigation menu, a fragment
 * host container and a progress bar. inflate builds the root and hands it to bind. bind casts the
 * root first, then finds the three children by ID in order and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.navigation.NavigationView;

public final class ViewFormBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Refers to the same DrawerLayout object as the private root returned by getRoot, so the layout
   * root is reachable under this name too.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView leftmenuView;

  @NonNull
  public final FragmentContainerView navHostFragmentContainer;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  private ViewFormBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView leftmenuView, @NonNull FragmentContainerView navHostFragmentContainer,
      @NonNull ContentLoadingProgressBar progressView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.leftmenuView = leftmenuView;
    this.navHostFragmentContainer = navHostFragmentContainer;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first child view that is missing.
    int id;
    missingId: {
      // The root is itself the drawer, so no lookup is needed. Because this cast runs before any
      // ID is checked, a root that is not a DrawerLayout fails with ClassCastException even if
      // children are also missing.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.leftmenuView;
      NavigationView leftmenuView = ViewBindings.findChildViewById(rootView, id);
      if (leftmenuView == null) {
        break missingId;
      }

      // findChildViewById searches the descendants of rootView for this ID and returns null when
      // none matches, which sends control to the error below.
      id = R.id.nav_host_fragment_container;
      FragmentContainerView navHostFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentContainer == null) {
        break missingId;
      }

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new ViewFormBinding((DrawerLayout) rootView, drawerLayout, leftmenuView,
          navHostFragmentContainer, progressView);
    }
    // id is assigned before each lookup, so it names the child that failed; e.g. with leftmenuView
    // and the container found, it holds R.id.progressView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
