/*
 * Binds the view_menu_ci_form_score layout, exposing its root and the ciScoreView text view. Both
 * inflate overloads route through bind, so a holder exists only after ciScoreView was found under
 * the root.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

/** View binding class for R.layout.view_menu_ci_form_score. */
public final class ViewMenuCiFormScoreBinding implements ViewBinding {
  /** The root view of the inflated hierarchy, i.e. R.layout.view_menu_ci_form_score. */
  private final ConstraintLayout rootView;

  public final AppCompatTextView ciScoreView;

  private ViewMenuCiFormScoreBinding(ConstraintLayout rootView, AppCompatTextView ciScoreView) {
    this.rootView = rootView;
    this.ciScoreView = ciScoreView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewMenuCiFormScoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMenuCiFormScoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout root for bind; when attachToParent is true
    // the view is added to parent afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.view_menu_ci_form_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewMenuCiFormScoreBinding bind(View rootView) {
    int id;
    missingId: {
      // With the score view absent, the block is left with id set and bind throws
      // NullPointerException naming that id instead of returning.
      AppCompatTextView ciScoreView = ViewBindings.findChildViewById(rootView, R.id.ciScoreView);
      if (ciScoreView == null) {
        id = R.id.ciScoreView;
        break missingId;
      }
      return new ViewMenuCiFormScoreBinding((ConstraintLayout) rootView, ciScoreView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
