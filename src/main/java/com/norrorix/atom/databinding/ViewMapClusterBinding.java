/*
 * Binds the map cluster layout, where amuText is a SquareTextView child and amuTextBubble is the
 * ConstraintLayout root itself. inflate builds R.layout.view_map_cluster and passes the root to
 * bind. bind checks only amuText, throwing if it is missing, and takes amuTextBubble directly from
 * the root.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.maps.android.ui.SquareTextView;

public final class ViewMapClusterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * SquareTextView comes from the Google Maps Android utility library, so the view in the layout
   * must be of that type for the field to hold it.
   */
  @NonNull
  public final SquareTextView amuText;

  @NonNull
  public final ConstraintLayout amuTextBubble;

  private ViewMapClusterBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquareTextView amuText, @NonNull ConstraintLayout amuTextBubble) {
    this.rootView = rootView;
    this.amuText = amuText;
    this.amuTextBubble = amuTextBubble;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapClusterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true; otherwise the view is returned
    // unattached.
    View root = inflater.inflate(R.layout.view_map_cluster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapClusterBinding bind(@NonNull View rootView) {
    // Only amuText is searched for among the root's children; it is the one lookup that can fail
    // in this bind.
    SquareTextView amuText = ViewBindings.findChildViewById(rootView, R.id.amu_text);
    if (amuText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.amu_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // No lookup is needed because the bubble is the root view itself, so amuTextBubble and
    // getRoot() return the same object. A root that is not a ConstraintLayout throws a
    // ClassCastException here.
    ConstraintLayout amuTextBubble = (ConstraintLayout) rootView;

    return new ViewMapClusterBinding((ConstraintLayout) rootView, amuText, amuTextBubble);
  }
}
