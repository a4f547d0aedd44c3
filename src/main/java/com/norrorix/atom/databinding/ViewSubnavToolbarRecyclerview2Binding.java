/*
 * Binds a layout rooted in a CoordinatorLayout that holds a sub-toolbar, a RecyclerView, a
 * progress bar and an included layout bound through ViewEmptyBinding. Both inflate overloads
 * delegate to bind, which looks up each required child in turn and throws a NullPointerException
 * naming the first absent ID; otherwise it passes all four to the private constructor.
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

public final class ViewSubnavToolbarRecyclerview2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the included layout; its inner views are resolved by ViewEmptyBinding.bind,
   * not by this class.
   */
  @NonNull
  public final ViewEmptyBinding emptyViewContainer;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar subToolbar;

  private ViewSubnavToolbarRecyclerview2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewEmptyBinding emptyViewContainer,
      @NonNull ContentLoadingProgressBar progressView, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar subToolbar) {
    this.rootView = rootView;
    this.emptyViewContainer = emptyViewContainer;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.subToolbar = subToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubnavToolbarRecyclerview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubnavToolbarRecyclerview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the inflated root rather than
    // parent; a true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_subnav_toolbar_recyclerview2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubnavToolbarRecyclerview2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so a break leaves it holding the ID that failed. The
    // included view is checked first, so if it and recyclerView were both absent, the message
    // names emptyViewContainer.
    missingId: {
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

      id = R.id.subToolbar;
      Toolbar subToolbar = ViewBindings.findChildViewById(rootView, id);
      if (subToolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the layout's root element to
      // be a CoordinatorLayout.
      return new ViewSubnavToolbarRecyclerview2Binding((CoordinatorLayout) rootView,
          binding_emptyViewContainer, progressView, recyclerView, subToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
