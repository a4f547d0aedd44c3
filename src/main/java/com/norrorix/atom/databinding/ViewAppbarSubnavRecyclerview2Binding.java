/*
 * Gives typed access to a layout built around a recycler list, with a secondary toolbar, two
 * progress bars, a status-bar scrim and two included sections. inflate creates the tree and passes
 * it to bind, which finds each required child in order. bind also binds the app bar and
 * empty-state containers through their own binding classes, so their inner views can be reached as
 * nested objects. A null lookup ends binding with a NullPointerException naming that id, and the
 * private constructor only stores results that bind has checked.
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

import com.norrorix.atom.R;

public final class ViewAppbarSubnavRecyclerview2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewAppbarToolbarBinding appBarLayoutContainer;

  @NonNull
  public final ContentLoadingProgressBar bottomProgressView;

  @NonNull
  public final ViewEmptyBinding emptyViewContainer;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBarScrimView;

  @NonNull
  public final Toolbar subToolbar;

  private ViewAppbarSubnavRecyclerview2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewAppbarToolbarBinding appBarLayoutContainer,
      @NonNull ContentLoadingProgressBar bottomProgressView,
      @NonNull ViewEmptyBinding emptyViewContainer,
      @NonNull ContentLoadingProgressBar progressView, @NonNull RecyclerView recyclerView,
      @NonNull View statusBarScrimView, @NonNull Toolbar subToolbar) {
    this.rootView = rootView;
    this.appBarLayoutContainer = appBarLayoutContainer;
    this.bottomProgressView = bottomProgressView;
    this.emptyViewContainer = emptyViewContainer;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.statusBarScrimView = statusBarScrimView;
    this.subToolbar = subToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppbarSubnavRecyclerview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppbarSubnavRecyclerview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_appbar_subnav_recyclerview2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppbarSubnavRecyclerview2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups stop at the first null, so the ids after it in this block are never checked and only
    // the failing one appears in the message.
    missingId: {
      id = R.id.appBarLayoutContainer;
      View appBarLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutContainer == null) {
        break missingId;
      }
      // The nested bind runs as soon as the container is found, before the remaining siblings are
      // checked. ViewAppbarToolbarBinding.bind casts the container to AppBarLayout and throws its
      // own exception when an inner id is absent, so such failures leave this method without
      // reaching the throw below.
      ViewAppbarToolbarBinding binding_appBarLayoutContainer = ViewAppbarToolbarBinding.bind(appBarLayoutContainer);

      id = R.id.bottomProgressView;
      ContentLoadingProgressBar bottomProgressView = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressView == null) {
        break missingId;
      }

      id = R.id.emptyViewContainer;
      View emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }
      // Any exception thrown by ViewEmptyBinding.bind passes straight out of this method; the
      // break path here covers only a null container.
      ViewEmptyBinding binding_emptyViewContainer = ViewEmptyBinding.bind(emptyViewContainer);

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

      id = R.id.subToolbar;
      Toolbar subToolbar = ViewBindings.findChildViewById(rootView, id);
      if (subToolbar == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout; otherwise the cast fails with ClassCastException
      // even after every child was found.
      return new ViewAppbarSubnavRecyclerview2Binding((CoordinatorLayout) rootView,
          binding_appBarLayoutContainer, bottomProgressView, binding_emptyViewContainer,
          progressView, recyclerView, statusBarScrimView, subToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
