/*
 * Holds typed references into the view_map_marker_work_group_default layout: the amu_text child
 * and the root, which also serves as the bubble. Every construction path goes through bind, either
 * directly for an existing view or via the inflate overloads, so a holder only exists once its
 * required child was found.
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

/** View binding class for R.layout.view_map_marker_work_group_default. */
public final class ViewMapMarkerWorkGroupDefaultBinding implements ViewBinding {
  /** The root view of the inflated hierarchy, i.e. R.layout.view_map_marker_work_group_default. */
  private final ConstraintLayout rootView;

  public final AppCompatTextView amuText;

  public final ConstraintLayout amuTextBubble;

  private ViewMapMarkerWorkGroupDefaultBinding(ConstraintLayout rootView,
      AppCompatTextView amuText, ConstraintLayout amuTextBubble) {
    this.rootView = rootView;
    this.amuText = amuText;
    this.amuTextBubble = amuTextBubble;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewMapMarkerWorkGroupDefaultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMapMarkerWorkGroupDefaultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that the returned view is the inflated root; the parent
    // only supplies layout params here, and the view is attached to it below.
    View root = inflater.inflate(R.layout.view_map_marker_work_group_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewMapMarkerWorkGroupDefaultBinding bind(View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below rootView, so the root's own id is never matched here; a
      // null result ends the labelled block with id set for the error.
      AppCompatTextView amuText = ViewBindings.findChildViewById(rootView, R.id.amu_text);
      if (amuText == null) {
        id = R.id.amu_text;
        break missingId;
      }
      ConstraintLayout amuTextBubble = (ConstraintLayout) rootView;
      return new ViewMapMarkerWorkGroupDefaultBinding((ConstraintLayout) rootView, amuText,
          amuTextBubble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
