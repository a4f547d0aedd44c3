/*
 * Binds the view_add_workorder_summary layout, whose root is a CoordinatorLayout, to its views:
 * title and description text input layouts with their edit fields, a progress bar, a status bar
 * scrim view and an included app bar section. bind finds each view by id in order and fails with
 * the first missing id. The included app bar is handed on to ViewAppbarToolbarBinding.bind, so
 * this binding holds that nested binding rather than a raw view. Both inflate overloads inflate
 * the layout and then call bind, adding the root to the parent only when asked.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewAddWorkorderSummaryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This field holds a nested binding object, not a view; its own views are reached through it.
   */
  @NonNull
  public final ViewAppbarToolbarBinding appBarLayoutContainer;

  @NonNull
  public final TextInputLayout descInputLayout;

  @NonNull
  public final TextInputEditText detailsView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final View statusBarScrimView;

  @NonNull
  public final TextInputLayout titleInputLayout;

  @NonNull
  public final TextInputEditText titleView;

  private ViewAddWorkorderSummaryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewAppbarToolbarBinding appBarLayoutContainer,
      @NonNull TextInputLayout descInputLayout, @NonNull TextInputEditText detailsView,
      @NonNull ContentLoadingProgressBar progressView, @NonNull View statusBarScrimView,
      @NonNull TextInputLayout titleInputLayout, @NonNull TextInputEditText titleView) {
    this.rootView = rootView;
    this.appBarLayoutContainer = appBarLayoutContainer;
    this.descInputLayout = descInputLayout;
    this.detailsView = detailsView;
    this.progressView = progressView;
    this.statusBarScrimView = statusBarScrimView;
    this.titleInputLayout = titleInputLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddWorkorderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, which fits a root that the caller places later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddWorkorderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned root is what bind receives; if attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_add_workorder_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddWorkorderSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayoutContainer;
      // The included section is first found as a plain View so that a missing id can be reported
      // the same way as the other views.
      View appBarLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so it gets the chance to fail before
      // descInputLayout and the rest are searched.
      ViewAppbarToolbarBinding binding_appBarLayoutContainer = ViewAppbarToolbarBinding.bind(appBarLayoutContainer);

      id = R.id.descInputLayout;
      TextInputLayout descInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (descInputLayout == null) {
        break missingId;
      }

      id = R.id.detailsView;
      // The edit fields and their TextInputLayouts are looked up separately by id; nothing here
      // checks that each field sits inside its layout.
      TextInputEditText detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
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

      id = R.id.titleInputLayout;
      TextInputLayout titleInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleInputLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextInputEditText titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout; the nested binding is passed where the raw
      // view would otherwise go.
      return new ViewAddWorkorderSummaryBinding((CoordinatorLayout) rootView,
          binding_appBarLayoutContainer, descInputLayout, detailsView, progressView,
          statusBarScrimView, titleInputLayout, titleView);
    }
    // When a lookup fails, id still holds the failing id, which becomes a resource name in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
