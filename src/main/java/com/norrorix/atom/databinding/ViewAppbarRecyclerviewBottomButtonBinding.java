/*
 * Binds the view_appbar_recyclerview_bottom_button layout. inflate produces the tree, and bind
 * checks six child IDs in order, wrapping the two included containers in their own binding classes
 * before the private constructor stores everything. The layout root is held twice: privately as
 * root for getRoot, and publicly as rootView. Both are the same CoordinatorLayout. A missing ID
 * stops bind with a NullPointerException naming its resource.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewAppbarRecyclerviewBottomButtonBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * Binding for the included app bar, built by bind from the view found under
   * appBarLayoutContainer.
   */
  @NonNull
  public final ViewAppbarToolbarBinding appBarLayoutContainer;

  @NonNull
  public final AppCompatButton bottomButton;

  @NonNull
  public final ViewEmptyBinding emptyViewContainer;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same instance as root. bind passes the cast root view into both parameters.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final View statusBarScrimView;

  private ViewAppbarRecyclerviewBottomButtonBinding(@NonNull CoordinatorLayout root,
      @NonNull ViewAppbarToolbarBinding appBarLayoutContainer,
      @NonNull AppCompatButton bottomButton, @NonNull ViewEmptyBinding emptyViewContainer,
      @NonNull ContentLoadingProgressBar progressView, @NonNull RecyclerView recyclerView,
      @NonNull CoordinatorLayout rootView, @NonNull View statusBarScrimView) {
    this.root = root;
    this.appBarLayoutContainer = appBarLayoutContainer;
    this.bottomButton = bottomButton;
    this.emptyViewContainer = emptyViewContainer;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.statusBarScrimView = statusBarScrimView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the private copy of the root. The public rootView field refers to the same object.
    return root;
  }

  @NonNull
  public static ViewAppbarRecyclerviewBottomButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppbarRecyclerviewBottomButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view and returning the parent. Attachment
    // happens below, and a null parent with attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.view_appbar_recyclerview_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppbarRecyclerviewBottomButtonBinding bind(@NonNull View rootView) {
    // Set before every lookup, so the catch-all message below reports the ID that failed.
    int id;
    // A break from any lookup jumps past the return to the exception after this block.
    missingId: {
      id = R.id.appBarLayoutContainer;
      View appBarLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutContainer == null) {
        break missingId;
      }
      // Built only once the container is known to be non-null.
      ViewAppbarToolbarBinding binding_appBarLayoutContainer = ViewAppbarToolbarBinding.bind(appBarLayoutContainer);

      id = R.id.bottomButton;
      AppCompatButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.emptyViewContainer;
      View emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }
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

      // This cast runs before the statusBarScrimView lookup. A root that is not a
      // CoordinatorLayout therefore throws ClassCastException even when that view is also absent.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      id = R.id.statusBarScrimView;
      View statusBarScrimView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarScrimView == null) {
        break missingId;
      }

      // Casts rootView a second time for the private root, so root and rootView_ are one object.
      return new ViewAppbarRecyclerviewBottomButtonBinding((CoordinatorLayout) rootView,
          binding_appBarLayoutContainer, bottomButton, binding_emptyViewContainer, progressView,
          recyclerView, rootView_, statusBarScrimView);
    }
    // Resolves the failing numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
