/*
 * Wraps an inflated map layout with a ConstraintLayout root and exposes twenty-five of its
 * children as public final fields: an AppBarLayout, a Toolbar, a MapView, floating action buttons,
 * plain buttons, text views, containers, a Guideline and two untyped Views. Both inflate overloads
 * lead to bind, which looks up every child by id in field order and passes them all to the private
 * constructor. Lookup stops at the first missing id, which is reported in a NullPointerException,
 * so an instance exists only when the whole view tree is present. The root is kept privately and
 * returned by getRoot.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewAppbarMapBinding implements ViewBinding {
  /**
   * Not found by id: this is the view passed to bind, cast to ConstraintLayout, and is what
   * getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottomButtonsContainer;

  @NonNull
  public final AppCompatButton buttonDirection;

  @NonNull
  public final FloatingActionButton buttonLayer;

  @NonNull
  public final FloatingActionButton buttonMyLocation;

  @NonNull
  public final AppCompatButton buttonNavigate;

  @NonNull
  public final FloatingActionButton buttonStreetView;

  /**
   * A ConstraintLayout Guideline only serves as an anchor for constraints and draws nothing, yet
   * it is still a required view here, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final FloatingActionButton deletePolylineButton;

  /**
   * Typed as plain View, so any view class the layout uses for this id is accepted and callers get
   * only View methods.
   */
  @NonNull
  public final View dragView;

  @NonNull
  public final FloatingActionButton editPolylineButton;

  /**
   * Also a plain View; the lookup succeeds whatever concrete class carries this id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final ConstraintLayout mapOptionsButtonContainer;

  /**
   * The Maps library expects a MapView's host to forward lifecycle calls such as onCreate and
   * onResume to it; that is left to whoever holds this binding.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final AppCompatImageView markerImageView;

  @NonNull
  public final ConstraintLayout polylineOptionButtons;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  /**
   * An AppCompatEditText, so it is editable and callers read or set its text through it.
   */
  @NonNull
  public final AppCompatEditText searchTextView;

  @NonNull
  public final FloatingActionButton startPolylineButton;

  @NonNull
  public final FloatingActionButton syncButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarTitleContainer;

  @NonNull
  public final AppCompatTextView topLabelView1;

  @NonNull
  public final AppCompatTextView topLabelView2;

  /**
   * Private; only bind calls it, after all twenty-five lookups succeeded, so no field ends up
   * null.
   */
  private ViewAppbarMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout bottomButtonsContainer,
      @NonNull AppCompatButton buttonDirection, @NonNull FloatingActionButton buttonLayer,
      @NonNull FloatingActionButton buttonMyLocation, @NonNull AppCompatButton buttonNavigate,
      @NonNull FloatingActionButton buttonStreetView, @NonNull Guideline centerGuideline,
      @NonNull FloatingActionButton deletePolylineButton, @NonNull View dragView,
      @NonNull FloatingActionButton editPolylineButton, @NonNull View line,
      @NonNull ConstraintLayout mapContainer, @NonNull ConstraintLayout mapOptionsButtonContainer,
      @NonNull MapView mapView, @NonNull AppCompatImageView markerImageView,
      @NonNull ConstraintLayout polylineOptionButtons,
      @NonNull ContentLoadingProgressBar progressView, @NonNull AppCompatEditText searchTextView,
      @NonNull FloatingActionButton startPolylineButton, @NonNull FloatingActionButton syncButton,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout toolbarTitleContainer,
      @NonNull AppCompatTextView topLabelView1, @NonNull AppCompatTextView topLabelView2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.buttonDirection = buttonDirection;
    this.buttonLayer = buttonLayer;
    this.buttonMyLocation = buttonMyLocation;
    this.buttonNavigate = buttonNavigate;
    this.buttonStreetView = buttonStreetView;
    this.centerGuideline = centerGuideline;
    this.deletePolylineButton = deletePolylineButton;
    this.dragView = dragView;
    this.editPolylineButton = editPolylineButton;
    this.line = line;
    this.mapContainer = mapContainer;
    this.mapOptionsButtonContainer = mapOptionsButtonContainer;
    this.mapView = mapView;
    this.markerImageView = markerImageView;
    this.polylineOptionButtons = polylineOptionButtons;
    this.progressView = progressView;
    this.searchTextView = searchTextView;
    this.startPolylineButton = startPolylineButton;
    this.syncButton = syncButton;
    this.toolbar = toolbar;
    this.toolbarTitleContainer = toolbarTitleContainer;
    this.topLabelView1 = topLabelView1;
    this.topLabelView2 = topLabelView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppbarMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static ViewAppbarMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root; parent only provides
    // layout params, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.view_appbar_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view tree already inflated from the matching layout; its root must be a
   * ConstraintLayout because the constructor call casts it unchecked.
   */
  @NonNull
  public static ViewAppbarMapBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block past the return, leaving id on the missing view;
    // for example, if mapView is absent, the fourteen lookups before it succeed, id holds
    // R.id.mapView and the throw below names it.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomButtonsContainer;
      ConstraintLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }

      id = R.id.buttonDirection;
      AppCompatButton buttonDirection = ViewBindings.findChildViewById(rootView, id);
      if (buttonDirection == null) {
        break missingId;
      }

      id = R.id.buttonLayer;
      // The generic lookup casts on assignment, so a view that has this id but another class
      // raises ClassCastException here instead of the missing-view exception.
      FloatingActionButton buttonLayer = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayer == null) {
        break missingId;
      }

      id = R.id.buttonMyLocation;
      FloatingActionButton buttonMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonMyLocation == null) {
        break missingId;
      }

      id = R.id.buttonNavigate;
      AppCompatButton buttonNavigate = ViewBindings.findChildViewById(rootView, id);
      if (buttonNavigate == null) {
        break missingId;
      }

      id = R.id.buttonStreetView;
      FloatingActionButton buttonStreetView = ViewBindings.findChildViewById(rootView, id);
      if (buttonStreetView == null) {
        break missingId;
      }

      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.deletePolylineButton;
      FloatingActionButton deletePolylineButton = ViewBindings.findChildViewById(rootView, id);
      if (deletePolylineButton == null) {
        break missingId;
      }

      id = R.id.dragView;
      // The target type is View, so this assignment never fails on class; only a missing id stops
      // it.
      View dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.editPolylineButton;
      FloatingActionButton editPolylineButton = ViewBindings.findChildViewById(rootView, id);
      if (editPolylineButton == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      ConstraintLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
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

      id = R.id.markerImageView;
      AppCompatImageView markerImageView = ViewBindings.findChildViewById(rootView, id);
      if (markerImageView == null) {
        break missingId;
      }

      id = R.id.polylineOptionButtons;
      ConstraintLayout polylineOptionButtons = ViewBindings.findChildViewById(rootView, id);
      if (polylineOptionButtons == null) {
        break missingId;
      }

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.searchTextView;
      AppCompatEditText searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.startPolylineButton;
      FloatingActionButton startPolylineButton = ViewBindings.findChildViewById(rootView, id);
      if (startPolylineButton == null) {
        break missingId;
      }

      id = R.id.syncButton;
      FloatingActionButton syncButton = ViewBindings.findChildViewById(rootView, id);
      if (syncButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitleContainer;
      ConstraintLayout toolbarTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleContainer == null) {
        break missingId;
      }

      id = R.id.topLabelView1;
      AppCompatTextView topLabelView1 = ViewBindings.findChildViewById(rootView, id);
      if (topLabelView1 == null) {
        break missingId;
      }

      id = R.id.topLabelView2;
      AppCompatTextView topLabelView2 = ViewBindings.findChildViewById(rootView, id);
      if (topLabelView2 == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a root of the wrong type shows
      // up as a ClassCastException rather than a missing-view message.
      return new ViewAppbarMapBinding((ConstraintLayout) rootView, appBarLayout,
          bottomButtonsContainer, buttonDirection, buttonLayer, buttonMyLocation, buttonNavigate,
          buttonStreetView, centerGuideline, deletePolylineButton, dragView, editPolylineButton,
          line, mapContainer, mapOptionsButtonContainer, mapView, markerImageView,
          polylineOptionButtons, progressView, searchTextView, startPolylineButton, syncButton,
          toolbar, toolbarTitleContainer, topLabelView1, topLabelView2);
    }
    // Reached only through a break; getResourceName expands the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
