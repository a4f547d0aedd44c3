/*
 * Wraps the inflated view_empty_framelayout layout, whose root must be a FrameLayout, and exposes
 * its progress bar as a field. Both inflate overloads lead into bind, which finds the child by ID
 * and either builds the binding or throws with the missing ID's name.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewEmptyFramelayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final FrameLayout rootView;

  /**
   * Private, so instances come only from bind; rootView_ and rootView both receive the same
   * FrameLayout, the layout root.
   */
  private ViewEmptyFramelayoutBinding(@NonNull FrameLayout rootView_,
      @NonNull ContentLoadingProgressBar progressView, @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.progressView = progressView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewEmptyFramelayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyFramelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params from it; attaching is a separate
    // step, which throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_empty_framelayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyFramelayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root is cast after the child lookup, so a missing progress bar is reported before a
      // wrong root type fails.
      FrameLayout rootView_ = (FrameLayout) rootView;

      return new ViewEmptyFramelayoutBinding((FrameLayout) rootView, progressView, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
