/*
 * Binds the view_appbar_recyclerview_fhwa_landscape layout to an included app bar binding, two
 * progress bars and a recycler list. inflate builds the tree and hands it to bind. bind checks
 * four IDs in sequence and constructs the binding only when all of them are present. Otherwise it
 * throws a NullPointerException naming the first missing one.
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

public final class ViewAppbarRecyclerviewFhwaLandscapeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Binding object for the included app bar, created from its container view inside bind.
   */
  @NonNull
  public final ViewAppbarToolbarBinding appBarLayoutContainer;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ContentLoadingProgressBar subProgressView;

  private ViewAppbarRecyclerviewFhwaLandscapeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewAppbarToolbarBinding appBarLayoutContainer,
      @NonNull ContentLoadingProgressBar progressView, @NonNull RecyclerView recyclerView,
      @NonNull ContentLoadingProgressBar subProgressView) {
    this.rootView = rootView;
    this.appBarLayoutContainer = appBarLayoutContainer;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.subProgressView = subProgressView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppbarRecyclerviewFhwaLandscapeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root comes back detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppbarRecyclerviewFhwaLandscapeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, since false is passed. attachToParent true then adds the
    // root by hand, and a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.view_appbar_recyclerview_fhwa_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppbarRecyclerviewFhwaLandscapeBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the message below can name whichever one was missing.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and reaching the throw.
    missingId: {
      id = R.id.appBarLayoutContainer;
      View appBarLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutContainer == null) {
        break missingId;
      }
      // Runs only after the container passed its null check.
      ViewAppbarToolbarBinding binding_appBarLayoutContainer = ViewAppbarToolbarBinding.bind(appBarLayoutContainer);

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

      id = R.id.subProgressView;
      ContentLoadingProgressBar subProgressView = ViewBindings.findChildViewById(rootView, id);
      if (subProgressView == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed. A root of another class throws
      // ClassCastException.
      return new ViewAppbarRecyclerviewFhwaLandscapeBinding((CoordinatorLayout) rootView,
          binding_appBarLayoutContainer, progressView, recyclerView, subProgressView);
    }
    // Turns the failed numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
