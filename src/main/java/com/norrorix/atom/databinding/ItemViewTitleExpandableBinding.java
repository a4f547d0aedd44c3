/*
 * Binds the item_view_title_expandable row: a ConstraintLayout root with a title text view and a
 * button stored as buttonMore. Inflating or calling bind directly both end in bind, which finds
 * the two children by ID. It builds the binding only when both exist and otherwise throws, naming
 * the missing one.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewTitleExpandableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatButton, so bind's generic lookup is checked against that class when it is
   * assigned.
   */
  @NonNull
  public final AppCompatButton buttonMore;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewTitleExpandableBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonMore, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.buttonMore = buttonMore;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewTitleExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without a parent, leaving the root free to be added anywhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewTitleExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the inflater choose fitting layout params without attaching. The
    // root is added below only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_title_expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTitleExpandableBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Each null lookup breaks out of this block, so the constructor runs only when buttonMore and
    // titleView are both present.
    missingId: {
      id = R.id.buttonMore;
      AppCompatButton buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException if
      // it is not.
      return new ItemViewTitleExpandableBinding((ConstraintLayout) rootView, buttonMore, titleView);
    }
    // id is the ID last tried; with buttonMore missing, the lookup stops at once and the message
    // ends in id/buttonMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
