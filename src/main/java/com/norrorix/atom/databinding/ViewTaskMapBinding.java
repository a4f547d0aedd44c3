/*
 * Binds the view_task_map layout to typed final fields: a CoordinatorLayout root whose descendants
 * include a MapView, three FloatingActionButtons, two ConstraintLayouts, a TextInputLayout, a
 * NestedScrollView, a FragmentContainerView, a progress bar and a plain View. Both inflate
 * overloads end in bind. bind looks up each required id in a fixed order and calls the private
 * constructor only after all eleven views are found, so a returned instance never holds a null
 * view.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewTaskMapBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View bottomSpaceView;

  @NonNull
  public final FloatingActionButton buttonLayer;

  @NonNull
  public final FloatingActionButton buttonMyLocation;

  @NonNull
  public final FloatingActionButton buttonToFit;

  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final ConstraintLayout mapOptionsButtonContainer;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final FragmentContainerView placardFragmentContainer;

  @NonNull
  public final NestedScrollView placardScrollView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final TextInputLayout searchTextLayout;

  /**
   * Private, so bind, which checks every argument against null first, is the only path that
   * creates an instance.
   */
  private ViewTaskMapBinding(@NonNull CoordinatorLayout rootView, @NonNull View bottomSpaceView,
      @NonNull FloatingActionButton buttonLayer, @NonNull FloatingActionButton buttonMyLocation,
      @NonNull FloatingActionButton buttonToFit, @NonNull ConstraintLayout containerView,
      @NonNull ConstraintLayout mapOptionsButtonContainer, @NonNull MapView mapView,
      @NonNull FragmentContainerView placardFragmentContainer,
      @NonNull NestedScrollView placardScrollView,
      @NonNull ContentLoadingProgressBar progressView,
      @NonNull TextInputLayout searchTextLayout) {
    this.rootView = rootView;
    this.bottomSpaceView = bottomSpaceView;
    this.buttonLayer = buttonLayer;
    this.buttonMyLocation = buttonMyLocation;
    this.buttonToFit = buttonToFit;
    this.containerView = containerView;
    this.mapOptionsButtonContainer = mapOptionsButtonContainer;
    this.mapView = mapView;
    this.placardFragmentContainer = placardFragmentContainer;
    this.placardScrollView = placardScrollView;
    this.progressView = progressView;
    this.searchTextLayout = searchTextLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTaskMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build matching LayoutParams for the root.
   * attachToRoot stays false because with true the inflater would return the parent instead of the
   * new root that bind needs. Attaching is done by addView, so attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static ViewTaskMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_task_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTaskMapBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id that was not found.
    int id;
    // A failed lookup breaks out of this block, skips the constructor and reaches the exception
    // below. Lookups run in field order, so only the first absent view is reported: with
    // buttonLayer and progressView both absent, the message names buttonLayer.
    missingId: {
      id = R.id.bottomSpaceView;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view has this id.
      View bottomSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpaceView == null) {
        break missingId;
      }

      id = R.id.buttonLayer;
      FloatingActionButton buttonLayer = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayer == null) {
        break missingId;
      }

      id = R.id.buttonMyLocation;
      FloatingActionButton buttonMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonMyLocation == null) {
        break missingId;
      }

      id = R.id.buttonToFit;
      FloatingActionButton buttonToFit = ViewBindings.findChildViewById(rootView, id);
      if (buttonToFit == null) {
        break missingId;
      }

      id = R.id.containerView;
      ConstraintLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.mapOptionsButtonContainer;
      ConstraintLayout mapOptionsButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapOptionsButtonContainer == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.placardFragmentContainer;
      FragmentContainerView placardFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (placardFragmentContainer == null) {
        break missingId;
      }

      id = R.id.placardScrollView;
      NestedScrollView placardScrollView = ViewBindings.findChildViewById(rootView, id);
      if (placardScrollView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.searchTextLayout;
      TextInputLayout searchTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTextLayout == null) {
        break missingId;
      }

      // The cast expects the layout root to be a CoordinatorLayout; a root of another type passed
      // to bind fails here with ClassCastException, after all lookups have succeeded.
      return new ViewTaskMapBinding((CoordinatorLayout) rootView, bottomSpaceView, buttonLayer,
          buttonMyLocation, buttonToFit, containerView, mapOptionsButtonContainer, mapView,
          placardFragmentContainer, placardScrollView, progressView, searchTextLayout);
    }
    // getResourceName turns the int id into a readable package:type/entry name, such as
    // com.norrorix.atom:id/mapView, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
