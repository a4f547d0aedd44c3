/*
 * Binds the view_menu_workorder_download layout, which holds a download icon, a progress bar and a
 * wrapper ConstraintLayout under its root. inflate always ends in bind, and bind checks the
 * children in the order icon, progress, wrapper, throwing for the first that is missing. The
 * progress field uses the same menuProgress id as ViewMenuProgressBinding, but each binding
 * searches only its own root.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

/** View binding class for R.layout.view_menu_workorder_download. */
public final class ViewMenuWorkorderDownloadBinding implements ViewBinding {
  /** The root view of the inflated hierarchy, i.e. R.layout.view_menu_workorder_download. */
  private final ConstraintLayout rootView;

  public final AppCompatImageView menuDownloadIcon;

  public final ContentLoadingProgressBar menuProgress;

  public final ConstraintLayout wrapperView;

  private ViewMenuWorkorderDownloadBinding(ConstraintLayout rootView,
      AppCompatImageView menuDownloadIcon, ContentLoadingProgressBar menuProgress,
      ConstraintLayout wrapperView) {
    this.rootView = rootView;
    this.menuDownloadIcon = menuDownloadIcon;
    this.menuProgress = menuProgress;
    this.wrapperView = wrapperView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewMenuWorkorderDownloadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMenuWorkorderDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the inflated root, not parent, so bind receives the
    // right view; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.view_menu_workorder_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewMenuWorkorderDownloadBinding bind(View rootView) {
    int id;
    missingId: {
      AppCompatImageView menuDownloadIcon = ViewBindings.findChildViewById(rootView, R.id.menuDownloadIcon);
      if (menuDownloadIcon == null) {
        id = R.id.menuDownloadIcon;
        break missingId;
      }
      ContentLoadingProgressBar menuProgress = ViewBindings.findChildViewById(rootView, R.id.menuProgress);
      if (menuProgress == null) {
        id = R.id.menuProgress;
        break missingId;
      }
      // The wrapper is a child found by id, distinct from the root that getRoot returns.
      ConstraintLayout wrapperView = ViewBindings.findChildViewById(rootView, R.id.wrapperView);
      if (wrapperView == null) {
        id = R.id.wrapperView;
        break missingId;
      }
      return new ViewMenuWorkorderDownloadBinding((ConstraintLayout) rootView, menuDownloadIcon,
          menuProgress, wrapperView);
    }
    // Reached after any failed lookup; getResourceName makes the message show the id's name rather
    // than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
