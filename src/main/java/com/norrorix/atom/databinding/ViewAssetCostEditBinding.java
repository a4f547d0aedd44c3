/*
 * Binds the asset cost edit layout. inflate builds the view tree from
 * R.layout.view_asset_cost_edit, optionally adds it to a parent, and passes the root to bind. bind
 * looks up six required children and wraps them, with the CoordinatorLayout root, in one holder of
 * final fields. The app bar child is wrapped by ViewAppbarToolbarBinding.bind, so that class
 * checks the app bar's own children. Callers reach the tree through getRoot and the public fields,
 * and a missing child makes bind throw rather than return a partial binding.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewAssetCostEditBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewAppbarToolbarBinding appBarLayoutContainer;

  @NonNull
  public final TextInputEditText costInputView;

  @NonNull
  public final View statusBarScrimView;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputLayout unitTextLayout;

  @NonNull
  public final AppCompatTextView unitView;

  private ViewAssetCostEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewAppbarToolbarBinding appBarLayoutContainer,
      @NonNull TextInputEditText costInputView, @NonNull View statusBarScrimView,
      @NonNull TextInputLayout textInputLayout, @NonNull TextInputLayout unitTextLayout,
      @NonNull AppCompatTextView unitView) {
    this.rootView = rootView;
    this.appBarLayoutContainer = appBarLayoutContainer;
    this.costInputView = costInputView;
    this.statusBarScrimView = statusBarScrimView;
    this.textInputLayout = textInputLayout;
    this.unitTextLayout = unitTextLayout;
    this.unitView = unitView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAssetCostEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAssetCostEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply layout params for the root, while
    // this method decides attachment itself; attachToParent true with a null parent fails at
    // parent.addView with a NullPointerException.
    View root = inflater.inflate(R.layout.view_asset_cost_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps the layout root, not the parent, even when the root was just
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ViewAssetCostEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBarLayoutContainer;
      View appBarLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a child missing inside the app bar
      // is reported by that call, not by the id recorded here.
      ViewAppbarToolbarBinding binding_appBarLayoutContainer = ViewAppbarToolbarBinding.bind(appBarLayoutContainer);

      id = R.id.costInputView;
      TextInputEditText costInputView = ViewBindings.findChildViewById(rootView, id);
      if (costInputView == null) {
        break missingId;
      }

      id = R.id.statusBarScrimView;
      View statusBarScrimView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarScrimView == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.unitTextLayout;
      TextInputLayout unitTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitTextLayout == null) {
        break missingId;
      }

      id = R.id.unitView;
      AppCompatTextView unitView = ViewBindings.findChildViewById(rootView, id);
      if (unitView == null) {
        break missingId;
      }

      // The cast runs only after every child is found; a root that is not a CoordinatorLayout
      // throws ClassCastException here instead of the missing-view exception.
      return new ViewAssetCostEditBinding((CoordinatorLayout) rootView, binding_appBarLayoutContainer,
          costInputView, statusBarScrimView, textInputLayout, unitTextLayout, unitView);
    }
    // Converts the last id assigned before the break into its resource name. For example, if only
    // the app bar is found, id still holds R.id.costInputView, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
