/*
 * Binds a layout whose CoordinatorLayout root holds an included app-bar container, an
 * AppCompatEditText and a plain View. bind finds the three children by id in that order, and the
 * container is handed to ViewAppbarToolbarBinding.bind so its views are reached through a nested
 * binding. The first missing id is named in a NullPointerException.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewAppbarNumberInputBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the nested binding built from the container view, not the container itself; its inner
   * views are reached through this object.
   */
  @NonNull
  public final ViewAppbarToolbarBinding appBarLayoutContainer;

  @NonNull
  public final AppCompatEditText editTextView;

  /**
   * Typed only as View, so whatever view class the layout uses for this id is accepted.
   */
  @NonNull
  public final View statusBarScrimView;

  private ViewAppbarNumberInputBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewAppbarToolbarBinding appBarLayoutContainer,
      @NonNull AppCompatEditText editTextView, @NonNull View statusBarScrimView) {
    this.rootView = rootView;
    this.appBarLayoutContainer = appBarLayoutContainer;
    this.editTextView = editTextView;
    this.statusBarScrimView = statusBarScrimView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppbarNumberInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppbarNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned; attaching to parent is done
    // explicitly and requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_appbar_number_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout, since the final constructor call casts it unchecked.
   */
  @NonNull
  public static ViewAppbarNumberInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.appBarLayoutContainer;
      View appBarLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutContainer == null) {
        break missingId;
      }
      // The nested bind runs right away, before the remaining lookups, so it has already run even
      // if editTextView or statusBarScrimView then turns out to be missing.
      ViewAppbarToolbarBinding binding_appBarLayoutContainer = ViewAppbarToolbarBinding.bind(appBarLayoutContainer);

      id = R.id.editTextView;
      AppCompatEditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.statusBarScrimView;
      View statusBarScrimView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarScrimView == null) {
        break missingId;
      }

      return new ViewAppbarNumberInputBinding((CoordinatorLayout) rootView,
          binding_appBarLayoutContainer, editTextView, statusBarScrimView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
