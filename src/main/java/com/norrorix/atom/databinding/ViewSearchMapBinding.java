/*
 * Gives typed access to the views of the view_search_map layout. bind finds seven required
 * children under a CoordinatorLayout root. These are four FloatingActionButtons, a MapView, a
 * NestedScrollView and a ContentLoadingProgressBar. It hands them to the private constructor. The
 * binding only looks views up and stores them, so callers do all setup after bind returns.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewSearchMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton buttonAdd;

  @NonNull
  public final FloatingActionButton buttonLayer;

  @NonNull
  public final FloatingActionButton buttonMyLocation;

  @NonNull
  public final FloatingActionButton buttonOffline;

  /**
   * Only looked up here. MapView needs the host to forward lifecycle calls such as onCreate and
   * onResume, and nothing in this binding does so.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final NestedScrollView placardScrollView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  /**
   * Private, so instances come only from bind, which supplies views found under a single root.
   */
  private ViewSearchMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton buttonAdd, @NonNull FloatingActionButton buttonLayer,
      @NonNull FloatingActionButton buttonMyLocation, @NonNull FloatingActionButton buttonOffline,
      @NonNull MapView mapView, @NonNull NestedScrollView placardScrollView,
      @NonNull ContentLoadingProgressBar progressView) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonLayer = buttonLayer;
    this.buttonMyLocation = buttonMyLocation;
    this.buttonOffline = buttonOffline;
    this.mapView = mapView;
    this.placardScrollView = placardScrollView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params, because attachToRoot is false.
    View root = inflater.inflate(R.layout.view_search_map, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchMapBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    // The four buttons are checked first, then mapView, placardScrollView and progressView. The
    // first null ends the search: if buttonLayer is absent, only buttonLayer is named, whatever
    // else is absent.
    missingId: {
      id = R.id.buttonAdd;
      FloatingActionButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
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

      id = R.id.buttonOffline;
      FloatingActionButton buttonOffline = ViewBindings.findChildViewById(rootView, id);
      if (buttonOffline == null) {
        break missingId;
      }

      id = R.id.mapView;
      // A view with this id of a class other than MapView throws ClassCastException on this
      // assignment, since the generic lookup casts to the declared type.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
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

      // The CoordinatorLayout cast runs last; a layout with all seven children but another root
      // class throws ClassCastException here.
      return new ViewSearchMapBinding((CoordinatorLayout) rootView, buttonAdd, buttonLayer,
          buttonMyLocation, buttonOffline, mapView, placardScrollView, progressView);
    }
    // The recorded id becomes package:type/entry text through getResourceName, and that text is
    // put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
