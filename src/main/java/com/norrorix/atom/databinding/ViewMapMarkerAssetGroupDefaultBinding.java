/*
 * Builds a typed holder for the views of the view_map_marker_asset_group_default layout. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each required
 * child, casts the root and constructs the holder, or throws naming the first missing id. The
 * bubble field and getRoot refer to one object, the root itself.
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

/** View binding class for R.layout.view_map_marker_asset_group_default. */
public final class ViewMapMarkerAssetGroupDefaultBinding implements ViewBinding {
  /** The root view of the inflated hierarchy, i.e. R.layout.view_map_marker_asset_group_default. */
  private final ConstraintLayout rootView;

  public final AppCompatTextView amuText;

  public final ConstraintLayout amuTextBubble;

  public final View borderLineView;

  private ViewMapMarkerAssetGroupDefaultBinding(ConstraintLayout rootView, AppCompatTextView amuText,
      ConstraintLayout amuTextBubble, View borderLineView) {
    this.rootView = rootView;
    this.amuText = amuText;
    this.amuTextBubble = amuTextBubble;
    this.borderLineView = borderLineView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewMapMarkerAssetGroupDefaultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMapMarkerAssetGroupDefaultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root rather than the parent; attaching
    // is done below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_map_marker_asset_group_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewMapMarkerAssetGroupDefaultBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so with both children absent the error names amu_text, not
      // borderLineView.
      AppCompatTextView amuText = ViewBindings.findChildViewById(rootView, R.id.amu_text);
      if (amuText == null) {
        id = R.id.amu_text;
        break missingId;
      }
      // No lookup here: the bubble is the root itself, and a root that is not a ConstraintLayout
      // makes this cast throw ClassCastException.
      ConstraintLayout amuTextBubble = (ConstraintLayout) rootView;
      View borderLineView = ViewBindings.findChildViewById(rootView, R.id.borderLineView);
      if (borderLineView == null) {
        id = R.id.borderLineView;
        break missingId;
      }
      return new ViewMapMarkerAssetGroupDefaultBinding((ConstraintLayout) rootView, amuText,
          amuTextBubble, borderLineView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
