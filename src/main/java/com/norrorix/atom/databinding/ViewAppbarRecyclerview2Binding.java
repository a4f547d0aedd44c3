/*
 * Binds a layout whose CoordinatorLayout root holds an included app-bar container, an included
 * empty-state container, a RecyclerView, two ContentLoadingProgressBars, a FloatingActionButton
 * and a plain View. bind looks the seven children up by id in field order. The two included
 * containers are each passed to their own binding's bind and stored as nested bindings rather than
 * raw views. The first id not found ends the lookup and is named in a NullPointerException, so an
 * instance is only built from a complete tree.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewAppbarRecyclerview2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding over the included app-bar container, built by ViewAppbarToolbarBinding.bind
   * inside this class's bind.
   */
  @NonNull
  public final ViewAppbarToolbarBinding appBarLayoutContainer;

  /**
   * Nested binding over the included empty-state container, built by ViewEmptyBinding.bind from
   * the view found by id.
   */
  @NonNull
  public final ViewEmptyBinding emptyViewContainer;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBarScrimView;

  /**
   * Separate from progressView and found by its own id; both bars are required for bind to
   * succeed.
   */
  @NonNull
  public final ContentLoadingProgressBar subProgressView;

  private ViewAppbarRecyclerview2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewAppbarToolbarBinding appBarLayoutContainer,
      @NonNull ViewEmptyBinding emptyViewContainer, @NonNull FloatingActionButton floatingButton,
      @NonNull ContentLoadingProgressBar progressView, @NonNull RecyclerView recyclerView,
      @NonNull View statusBarScrimView, @NonNull ContentLoadingProgressBar subProgressView) {
    this.rootView = rootView;
    this.appBarLayoutContainer = appBarLayoutContainer;
    this.emptyViewContainer = emptyViewContainer;
    this.floatingButton = floatingButton;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.statusBarScrimView = statusBarScrimView;
    this.subProgressView = subProgressView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppbarRecyclerview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppbarRecyclerview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned; when attachToParent is true,
    // parent must be non-null for the explicit addView below.
    View root = inflater.inflate(R.layout.view_appbar_recyclerview2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout, since the final constructor call casts it unchecked.
   */
  @NonNull
  public static ViewAppbarRecyclerview2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks past the return with id left on the missing view; for example, if
    // recyclerView is absent, both nested bindings have already been built, id holds
    // R.id.recyclerView and its name goes into the exception.
    missingId: {
      id = R.id.appBarLayoutContainer;
      View appBarLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutContainer == null) {
        break missingId;
      }
      // The nested bind runs as soon as the container is found, before the later lookups, so it
      // has already run even if a later view is missing.
      ViewAppbarToolbarBinding binding_appBarLayoutContainer = ViewAppbarToolbarBinding.bind(appBarLayoutContainer);

      id = R.id.emptyViewContainer;
      View emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }
      // Same order rule as the app-bar container: this nested bind runs before floatingButton and
      // the rest are checked.
      ViewEmptyBinding binding_emptyViewContainer = ViewEmptyBinding.bind(emptyViewContainer);

      id = R.id.floatingButton;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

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

      id = R.id.subProgressView;
      ContentLoadingProgressBar subProgressView = ViewBindings.findChildViewById(rootView, id);
      if (subProgressView == null) {
        break missingId;
      }

      // The two nested bindings, not the raw container views, go into the constructor; the root is
      // cast only here, after every lookup succeeded.
      return new ViewAppbarRecyclerview2Binding((CoordinatorLayout) rootView,
          binding_appBarLayoutContainer, binding_emptyViewContainer, floatingButton, progressView,
          recyclerView, statusBarScrimView, subProgressView);
    }
    // Reached only through a break; getResourceName expands the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
