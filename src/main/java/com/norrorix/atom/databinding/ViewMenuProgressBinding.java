/*
 * Binds the view_menu_progress layout, a ConstraintLayout root holding one
 * ContentLoadingProgressBar. Callers inflate through the overloads or pass an existing view to
 * bind, which does the single lookup and builds the holder.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

/** View binding class for R.layout.view_menu_progress. */
public final class ViewMenuProgressBinding implements ViewBinding {
  /** The root view of the inflated hierarchy, i.e. R.layout.view_menu_progress. */
  private final ConstraintLayout rootView;

  public final ContentLoadingProgressBar menuProgress;

  private ViewMenuProgressBinding(ConstraintLayout rootView,
      ContentLoadingProgressBar menuProgress) {
    this.rootView = rootView;
    this.menuProgress = menuProgress;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewMenuProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMenuProgressBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false here so the call yields the layout root; the optional addView below then
    // places it in parent.
    View root = inflater.inflate(R.layout.view_menu_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewMenuProgressBinding bind(View rootView) {
    int id;
    missingId: {
      // The search covers the root's descendants only; if no menuProgress is found, the code after
      // the labelled block throws with the id's resource name.
      ContentLoadingProgressBar menuProgress = ViewBindings.findChildViewById(rootView, R.id.menuProgress);
      if (menuProgress == null) {
        id = R.id.menuProgress;
        break missingId;
      }
      // The root is cast without a check, so a root of another type throws ClassCastException
      // here.
      return new ViewMenuProgressBinding((ConstraintLayout) rootView, menuProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
