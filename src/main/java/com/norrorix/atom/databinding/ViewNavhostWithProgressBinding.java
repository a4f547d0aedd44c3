/*
 * Binds the view_navhost_with_progress layout. Inflate builds the tree, and bind resolves five
 * required children by id into final fields, or throws naming the first one missing. No field
 * aliases the root; it is reachable only through getRoot.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewNavhostWithProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bottomButton;

  @NonNull
  public final ConstraintLayout bottomButtonsContainer;

  @NonNull
  public final FrameLayout fragmentFrame;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  /**
   * Typed as plain View, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View topDividerLine;

  private ViewNavhostWithProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bottomButton,
      @NonNull ConstraintLayout bottomButtonsContainer, @NonNull FrameLayout fragmentFrame,
      @NonNull ContentLoadingProgressBar progressView, @NonNull View topDividerLine) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.fragmentFrame = fragmentFrame;
    this.progressView = progressView;
    this.topDividerLine = topDividerLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavhostWithProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that the caller must place in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavhostWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root is returned, then adds it to parent by
    // hand. Passing attachToParent true with a null parent makes addView fail.
    View root = inflater.inflate(R.layout.view_navhost_with_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order: bottomButton, bottomButtonsContainer, fragmentFrame, progressView,
   * topDividerLine. If both progressView and topDividerLine are missing, only progressView is
   * named in the error.
   */
  @NonNull
  public static ViewNavhostWithProgressBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.bottomButton;
      AppCompatButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.bottomButtonsContainer;
      ConstraintLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }

      id = R.id.fragmentFrame;
      FrameLayout fragmentFrame = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrame == null) {
        break missingId;
      }

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.topDividerLine;
      View topDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (topDividerLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here
      // even after every child was found.
      return new ViewNavhostWithProgressBinding((ConstraintLayout) rootView, bottomButton,
          bottomButtonsContainer, fragmentFrame, progressView, topDividerLine);
    }
    // id holds the last id assigned before the break, which is the first one in field order that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
