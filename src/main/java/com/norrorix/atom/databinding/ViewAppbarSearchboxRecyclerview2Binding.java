/*
 * Holds typed references to the views of the view_appbar_searchbox_recyclerview2 layout, whose
 * root is a CoordinatorLayout. inflate builds the layout and passes its root to bind. bind looks
 * up nine required children by id in order and wraps two of them, the toolbar container and the
 * empty view, in their own nested bindings. It returns an instance only when every lookup
 * succeeds; otherwise it throws with the first missing id's resource name.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The private constructor means instances come only from inflate or bind, with every public field
 * non-null.
 */
public final class ViewAppbarSearchboxRecyclerview2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This field and emptyViewContainer are nested bindings, so the views inside those included
   * layouts are reached through their own fields.
   */
  @NonNull
  public final ViewAppbarToolbarBinding appBarLayoutContainer;

  @NonNull
  public final AppCompatButton bottomButton;

  @NonNull
  public final ContentLoadingProgressBar bottomProgressView;

  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final ViewEmptyBinding emptyViewContainer;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout searchTextLayout;

  @NonNull
  public final View statusBarScrimView;

  private ViewAppbarSearchboxRecyclerview2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewAppbarToolbarBinding appBarLayoutContainer,
      @NonNull AppCompatButton bottomButton,
      @NonNull ContentLoadingProgressBar bottomProgressView,
      @NonNull ConstraintLayout containerView, @NonNull ViewEmptyBinding emptyViewContainer,
      @NonNull ContentLoadingProgressBar progressView, @NonNull RecyclerView recyclerView,
      @NonNull TextInputLayout searchTextLayout, @NonNull View statusBarScrimView) {
    this.rootView = rootView;
    this.appBarLayoutContainer = appBarLayoutContainer;
    this.bottomButton = bottomButton;
    this.bottomProgressView = bottomProgressView;
    this.containerView = containerView;
    this.emptyViewContainer = emptyViewContainer;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.searchTextLayout = searchTextLayout;
    this.statusBarScrimView = statusBarScrimView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppbarSearchboxRecyclerview2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must place the returned root into a hierarchy and no
    // parent-derived layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppbarSearchboxRecyclerview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. addView attaches afterwards so that bind gets the
    // layout root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_appbar_searchbox_recyclerview2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppbarSearchboxRecyclerview2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks to the throw after this block. Because id is reassigned before each
    // lookup, it names the view that was missing.
    missingId: {
      id = R.id.appBarLayoutContainer;
      View appBarLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutContainer == null) {
        break missingId;
      }
      // The nested binding is created only after the null check, so ViewAppbarToolbarBinding.bind
      // never receives null.
      ViewAppbarToolbarBinding appBarLayoutContainerBinding = ViewAppbarToolbarBinding.bind(appBarLayoutContainer);

      id = R.id.bottomButton;
      AppCompatButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.bottomProgressView;
      ContentLoadingProgressBar bottomProgressView = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressView == null) {
        break missingId;
      }

      id = R.id.containerView;
      ConstraintLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.emptyViewContainer;
      View emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }
      // Bound the same way as the toolbar container: found as a plain View, then wrapped after its
      // null check.
      ViewEmptyBinding emptyViewContainerBinding = ViewEmptyBinding.bind(emptyViewContainer);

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

      // The layout root must be a CoordinatorLayout, or this cast throws ClassCastException after
      // all lookups have passed.
      return new ViewAppbarSearchboxRecyclerview2Binding((CoordinatorLayout) rootView,
          appBarLayoutContainerBinding, bottomButton, bottomProgressView, containerView,
          emptyViewContainerBinding, progressView, recyclerView, searchTextLayout,
          statusBarScrimView);
    }
    // Example: if containerView is absent, the checks for the toolbar container, bottomButton and
    // bottomProgressView pass and id stays R.id.containerView. That name appears in the message,
    // and none of the later views are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
