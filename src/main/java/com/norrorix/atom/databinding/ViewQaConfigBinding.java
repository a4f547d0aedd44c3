/*
 * Binds the view_qa_config layout, whose root is a CoordinatorLayout. Bind finds the included app
 * bar view and wraps it in its own binding, then finds the fragment container and the scrim view.
 * It either returns an instance with final references or throws naming the first id it could not
 * find. Both inflate overloads end in bind.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewQaConfigBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding for the included app bar layout, not a View.
   */
  @NonNull
  public final ViewAppbarToolbarBinding appBarLayoutContainer;

  @NonNull
  public final FragmentContainerView childFragment;

  /**
   * Plain View type, so any view class with this id is accepted.
   */
  @NonNull
  public final View statusBarScrimView;

  private ViewQaConfigBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewAppbarToolbarBinding appBarLayoutContainer,
      @NonNull FragmentContainerView childFragment, @NonNull View statusBarScrimView) {
    this.rootView = rootView;
    this.appBarLayoutContainer = appBarLayoutContainer;
    this.childFragment = childFragment;
    this.statusBarScrimView = statusBarScrimView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQaConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQaConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent; attaching is done by hand, and only with a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_qa_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order appBarLayoutContainer, childFragment, statusBarScrimView, and only
   * the first missing id is reported.
   */
  @NonNull
  public static ViewQaConfigBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.appBarLayoutContainer;
      View appBarLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutContainer == null) {
        break missingId;
      }
      // Wrapping happens before childFragment is looked up, so anything that fails in the nested
      // bind surfaces first.
      ViewAppbarToolbarBinding binding_appBarLayoutContainer = ViewAppbarToolbarBinding.bind(appBarLayoutContainer);

      id = R.id.childFragment;
      FragmentContainerView childFragment = ViewBindings.findChildViewById(rootView, id);
      if (childFragment == null) {
        break missingId;
      }

      id = R.id.statusBarScrimView;
      View statusBarScrimView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarScrimView == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new ViewQaConfigBinding((CoordinatorLayout) rootView, binding_appBarLayoutContainer,
          childFragment, statusBarScrimView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
