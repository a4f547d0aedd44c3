/*
 * Gives typed access to the views of the view_recyclerview_floatingbutton layout. inflate builds
 * the tree and passes its root to bind. bind checks five required children in declaration order
 * and hands them to the private constructor. The root is cast to CoordinatorLayout. The
 * emptyViewContainer child is wrapped in a ViewEmptyBinding, so its own views are reached through
 * that nested object.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewRecyclerviewFloatingbuttonBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewEmptyBinding emptyViewContainer;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ContentLoadingProgressBar subProgressView;

  private ViewRecyclerviewFloatingbuttonBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewEmptyBinding emptyViewContainer,
      @NonNull FloatingActionButton floatingButton,
      @NonNull ContentLoadingProgressBar progressView, @NonNull RecyclerView recyclerView,
      @NonNull ContentLoadingProgressBar subProgressView) {
    this.rootView = rootView;
    this.emptyViewContainer = emptyViewContainer;
    this.floatingButton = floatingButton;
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
  public static ViewRecyclerviewFloatingbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecyclerviewFloatingbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot stays false so that attaching is
    // decided by attachToParent below.
    View root = inflater.inflate(R.layout.view_recyclerview_floatingbutton, parent, false);
    // With attachToParent true, a null parent fails at addView, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecyclerviewFloatingbuttonBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    // Checks go emptyViewContainer, floatingButton, progressView, recyclerView, subProgressView.
    // For example, if both floatingButton and recyclerView are absent, only floatingButton is
    // named in the exception.
    missingId: {
      id = R.id.emptyViewContainer;
      View emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }
      // The nested bind runs at once, so an exception from it leaves floatingButton and the later
      // ids unchecked.
      ViewEmptyBinding binding_emptyViewContainer = ViewEmptyBinding.bind(emptyViewContainer);

      id = R.id.floatingButton;
      // findChildViewById is generic, so a view with this id but not of class FloatingActionButton
      // throws ClassCastException on this assignment instead of breaking out.
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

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

      // The root cast happens last, after all five children were found.
      return new ViewRecyclerviewFloatingbuttonBinding((CoordinatorLayout) rootView,
          binding_emptyViewContainer, floatingButton, progressView, recyclerView, subProgressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
