/*
 * Binds the dashboard layout, whose root is a DrawerLayout holding a NavigationView, a footer
 * ConstraintLayout, a FragmentContainerView and two text views. bind takes the drawer straight
 * from the root rather than by id. It then resolves the other views in order and throws a
 * NullPointerException naming the first missing id.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.navigation.NavigationView;

public final class ViewDashboardBinding implements ViewBinding {
  /**
   * rootView and drawerLayout refer to the same DrawerLayout, since bind casts the root for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ConstraintLayout leftmenuFooterView;

  @NonNull
  public final NavigationView leftmenuView;

  @NonNull
  public final FragmentContainerView navHostFragmentContainer;

  @NonNull
  public final AppCompatTextView testEnvMarkView;

  @NonNull
  public final AppCompatTextView versionTextView;

  private ViewDashboardBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull ConstraintLayout leftmenuFooterView, @NonNull NavigationView leftmenuView,
      @NonNull FragmentContainerView navHostFragmentContainer,
      @NonNull AppCompatTextView testEnvMarkView, @NonNull AppCompatTextView versionTextView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.leftmenuFooterView = leftmenuFooterView;
    this.leftmenuView = leftmenuView;
    this.navHostFragmentContainer = navHostFragmentContainer;
    this.testEnvMarkView = testEnvMarkView;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The layout is always inflated unattached
   * first, so bind receives the DrawerLayout root rather than the parent.
   */
  @NonNull
  public static ViewDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // No id lookup here: the cast comes first, so a root that is not a DrawerLayout throws
      // ClassCastException before any missing child is reported.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The footer is looked up first, so its id is the one reported when the root holds none of
      // the expected children.
      id = R.id.leftmenuFooterView;
      ConstraintLayout leftmenuFooterView = ViewBindings.findChildViewById(rootView, id);
      if (leftmenuFooterView == null) {
        break missingId;
      }

      id = R.id.leftmenuView;
      NavigationView leftmenuView = ViewBindings.findChildViewById(rootView, id);
      if (leftmenuView == null) {
        break missingId;
      }

      // The id is R.id.nav_host_fragment_container, with underscores, although the field is
      // navHostFragmentContainer.
      id = R.id.nav_host_fragment_container;
      FragmentContainerView navHostFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentContainer == null) {
        break missingId;
      }

      id = R.id.testEnvMarkView;
      AppCompatTextView testEnvMarkView = ViewBindings.findChildViewById(rootView, id);
      if (testEnvMarkView == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      AppCompatTextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // The same cast object is passed twice, once as rootView and once as drawerLayout.
      return new ViewDashboardBinding((DrawerLayout) rootView, drawerLayout, leftmenuFooterView,
          leftmenuView, navHostFragmentContainer, testEnvMarkView, versionTextView);
    }
    // The message names the first missing id in lookup order, for example
    // "com.norrorix.atom:id/leftmenuView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
