/*
 * Gives typed access to the four required children of the view_map_placard layout, whose root is a
 * CoordinatorLayout: back and forward buttons, a list and a title. Inflating goes through bind,
 * which checks the children one by one in the order back, forward, list, title and either builds
 * the holder or throws for the first one missing. getRoot returns the root cast in bind.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

/** View binding class for R.layout.view_map_placard. */
public final class ViewMapPlacardBinding implements ViewBinding {
  /** The root view of the inflated hierarchy, i.e. R.layout.view_map_placard. */
  private final CoordinatorLayout rootView;

  public final AppCompatImageButton backButton;

  public final AppCompatImageButton forwardButton;

  public final RecyclerView recyclerView;

  public final AppCompatTextView titleView;

  private ViewMapPlacardBinding(CoordinatorLayout rootView, AppCompatImageButton backButton,
      AppCompatImageButton forwardButton, RecyclerView recyclerView, AppCompatTextView titleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.forwardButton = forwardButton;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ViewMapPlacardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMapPlacardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attaching during inflation keeps the layout root as the return value; attachToParent
    // then adds it to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.view_map_placard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewMapPlacardBinding bind(View rootView) {
    int id;
    missingId: {
      // Each failed lookup records its id and breaks out of the block, skipping the rest; for
      // instance, with forwardButton and titleView both absent, only forwardButton is reported.
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
      if (backButton == null) {
        id = R.id.backButton;
        break missingId;
      }
      AppCompatImageButton forwardButton = ViewBindings.findChildViewById(rootView, R.id.forwardButton);
      if (forwardButton == null) {
        id = R.id.forwardButton;
        break missingId;
      }
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
      if (titleView == null) {
        id = R.id.titleView;
        break missingId;
      }
      return new ViewMapPlacardBinding((CoordinatorLayout) rootView, backButton, forwardButton,
          recyclerView, titleView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
