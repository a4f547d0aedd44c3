/*
 * Builds a typed holder for the view_map_marker_work_group_active layout, whose only looked-up
 * child is amu_text. The inflate overloads inflate the layout without attaching, optionally add it
 * to the parent, and hand the root to bind; bind is also the entry point for an already inflated
 * view.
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

/** View binding class for R.layout.view_map_marker_work_group_active. */
public final class ViewMapMarkerWorkGroupActiveBinding implements ViewBinding {
  /** The root view of the inflated hierarchy, i.e. R.layout.view_map_marker_work_group_active. */
  private final ConstraintLayout rootView;

  public final AppCompatTextView amuText;

  public final ConstraintLayout amuTextBubble;

  private ViewMapMarkerWorkGroupActiveBinding(ConstraintLayout rootView, AppCompatTextView amuText,
      ConstraintLayout amuTextBubble) {
    this.rootView = rootView;
    this.amuText = amuText;
    this.amuTextBubble = amuTextBubble;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewMapMarkerWorkGroupActiveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMapMarkerWorkGroupActiveBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root, which bind expects; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.view_map_marker_work_group_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewMapMarkerWorkGroupActiveBinding bind(View rootView) {
    int id;
    missingId: {
      AppCompatTextView amuText = ViewBindings.findChildViewById(rootView, R.id.amu_text);
      if (amuText == null) {
        id = R.id.amu_text;
        break missingId;
      }
      // The bubble is the root view, so this field and getRoot share one object; the cast fails
      // with ClassCastException on another root type.
      ConstraintLayout amuTextBubble = (ConstraintLayout) rootView;
      return new ViewMapMarkerWorkGroupActiveBinding((ConstraintLayout) rootView, amuText,
          amuTextBubble);
    }
    // Reached only when amu_text is missing; the id is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
