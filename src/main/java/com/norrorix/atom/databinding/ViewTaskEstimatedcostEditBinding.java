/*
 * Binds the estimated-cost editing layout under a CoordinatorLayout root: an included app bar, the
 * text views descView and unitView, an editable inputView, a progress bar, a recalculate button
 * and a plain statusBarScrimView. Callers inflate through either inflate overload or bind an
 * existing tree. Every path ends in bind, which fills the private constructor only when all
 * required children are found and otherwise throws a NullPointerException naming the first absent
 * ID.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewTaskEstimatedcostEditBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the included app bar layout; callers reach its inner views through this
   * object.
   */
  @NonNull
  public final ViewAppbarToolbarBinding appBarLayoutContainer;

  @NonNull
  public final AppCompatTextView descView;

  @NonNull
  public final AppCompatEditText inputView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final AppCompatButton recalculateButton;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View statusBarScrimView;

  @NonNull
  public final AppCompatTextView unitView;

  private ViewTaskEstimatedcostEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewAppbarToolbarBinding appBarLayoutContainer,
      @NonNull AppCompatTextView descView, @NonNull AppCompatEditText inputView,
      @NonNull ContentLoadingProgressBar progressView, @NonNull AppCompatButton recalculateButton,
      @NonNull View statusBarScrimView, @NonNull AppCompatTextView unitView) {
    this.rootView = rootView;
    this.appBarLayoutContainer = appBarLayoutContainer;
    this.descView = descView;
    this.inputView = inputView;
    this.progressView = progressView;
    this.recalculateButton = recalculateButton;
    this.statusBarScrimView = statusBarScrimView;
    this.unitView = unitView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTaskEstimatedcostEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTaskEstimatedcostEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the inflated root, not parent;
    // attaching happens by hand below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_task_estimatedcost_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTaskEstimatedcostEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and each writes id first, so after a break id names the first
    // absent view; getResourceName below converts it to a readable name for the exception message.
    missingId: {
      id = R.id.appBarLayoutContainer;
      View appBarLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutContainer == null) {
        break missingId;
      }
      // The app bar container is checked as a plain View before ViewAppbarToolbarBinding.bind
      // resolves its inner views, so an absent container is reported under this layout's own ID.
      ViewAppbarToolbarBinding binding_appBarLayoutContainer = ViewAppbarToolbarBinding.bind(appBarLayoutContainer);

      id = R.id.descView;
      AppCompatTextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.inputView;
      AppCompatEditText inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recalculateButton;
      AppCompatButton recalculateButton = ViewBindings.findChildViewById(rootView, id);
      if (recalculateButton == null) {
        break missingId;
      }

      id = R.id.statusBarScrimView;
      View statusBarScrimView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarScrimView == null) {
        break missingId;
      }

      id = R.id.unitView;
      AppCompatTextView unitView = ViewBindings.findChildViewById(rootView, id);
      if (unitView == null) {
        break missingId;
      }

      // All seven lookups succeeded; the root cast requires the layout's root element to be a
      // CoordinatorLayout.
      return new ViewTaskEstimatedcostEditBinding((CoordinatorLayout) rootView,
          binding_appBarLayoutContainer, descView, inputView, progressView, recalculateButton,
          statusBarScrimView, unitView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
