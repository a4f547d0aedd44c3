/*
 * Binds a layout whose root is itself an AppBarLayout containing a toolbar, a linear progress
 * indicator and a recycler path list. bind casts the given view to AppBarLayout, then finds the
 * three children in order and calls the private constructor; if one is absent, it throws a
 * NullPointerException naming it. Three other bindings in this package call bind on their
 * appBarLayoutContainer view, so that view must meet the same rules.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ViewAppbarToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Holds the same object as rootView, since bind passes the cast root for both, so getRoot() and
   * appBarLayout are interchangeable.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearProgressIndicator linearProgressView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView toolbarPathView;

  private ViewAppbarToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearProgressIndicator linearProgressView,
      @NonNull Toolbar toolbar, @NonNull RecyclerView toolbarPathView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.linearProgressView = linearProgressView;
    this.toolbar = toolbar;
    this.toolbarPathView = toolbarPathView;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppbarToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppbarToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_appbar_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppbarToolbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The root needs no lookup, so id is not yet assigned here. If rootView is not an
      // AppBarLayout, ClassCastException escapes at this point instead of the missing-id message.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.linearProgressView;
      LinearProgressIndicator linearProgressView = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressView == null) {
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

      // Reached only when all three children were found; the second cast is of the same object
      // already stored as appBarLayout.
      return new ViewAppbarToolbarBinding((AppBarLayout) rootView, appBarLayout, linearProgressView,
          toolbar, toolbarPathView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
