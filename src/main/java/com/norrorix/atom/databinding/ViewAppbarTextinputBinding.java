/*
 * Binds a layout that places a single edit text under a shared app bar, with a progress bar and a
 * status-bar scrim, inside a CoordinatorLayout root. inflate creates the tree and calls bind. bind
 * wraps the app bar container in its own binding, then finds the remaining three views and stores
 * all four through the private constructor. If any id is absent, the result is a
 * NullPointerException naming it.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewAppbarTextinputBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewAppbarToolbarBinding appBarLayoutContainer;

  /**
   * Typed as AppCompatEditText, so the view behind R.id.editTextView must be that class or a
   * subclass of it.
   */
  @NonNull
  public final AppCompatEditText editTextView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final View statusBarScrimView;

  private ViewAppbarTextinputBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewAppbarToolbarBinding appBarLayoutContainer,
      @NonNull AppCompatEditText editTextView, @NonNull ContentLoadingProgressBar progressView,
      @NonNull View statusBarScrimView) {
    this.rootView = rootView;
    this.appBarLayoutContainer = appBarLayoutContainer;
    this.editTextView = editTextView;
    this.progressView = progressView;
    this.statusBarScrimView = statusBarScrimView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppbarTextinputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppbarTextinputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; the root is attached by addView below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_appbar_textinput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppbarTextinputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.appBarLayoutContainer;
      View appBarLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutContainer == null) {
        break missingId;
      }
      // Runs before editTextView is looked up. A container that is not an AppBarLayout, or that
      // lacks one of its three inner ids, fails here first, with ClassCastException or with
      // ViewAppbarToolbarBinding's own NullPointerException.
      ViewAppbarToolbarBinding binding_appBarLayoutContainer = ViewAppbarToolbarBinding.bind(appBarLayoutContainer);

      id = R.id.editTextView;
      AppCompatEditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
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

      // Only reached when all four lookups are non-null; rootView must be a CoordinatorLayout for
      // the cast to succeed.
      return new ViewAppbarTextinputBinding((CoordinatorLayout) rootView,
          binding_appBarLayoutContainer, editTextView, progressView, statusBarScrimView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
