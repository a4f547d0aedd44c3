/*
 * Holds typed references to the views of the view_appbar_searchbox_map layout, so callers can
 * reach each widget without looking it up themselves. The inflate overloads build the layout from
 * resources and pass its root to bind. bind finds each required child by id in a fixed order and
 * wraps the toolbar container in its own nested binding. It builds an instance only when every
 * lookup succeeds; otherwise it stops at the first failure and throws with that id's resource
 * name. All fields are final and set once by the private constructor, so a binding always reflects
 * the one hierarchy it was bound to.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from inflate or bind because the constructor is private, and every public
 * field is non-null once an instance exists.
 */
public final class ViewAppbarSearchboxMapBinding implements ViewBinding {
  /**
   * The root stays private and is reached through getRoot; it is typed as ConstraintLayout because
   * bind casts the view it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is a nested binding for the included toolbar layout rather than a plain View, so
   * that layout's children are reached through its own fields.
   */
  @NonNull
  public final ViewAppbarToolbarBinding appBarLayoutContainer;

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

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final FloatingActionButton deletePolylineButton;

  @NonNull
  public final View dragView;

  @NonNull
  public final FloatingActionButton editPolylineButton;

  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final ConstraintLayout mapOptionsButtonContainer;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final AppCompatImageView markerImageView;

  @NonNull
  public final ConstraintLayout polylineOptionButtons;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final TextInputLayout searchTextLayout;

  @NonNull
  public final FloatingActionButton startPolylineButton;

  @NonNull
  public final FloatingActionButton syncButton;

  @NonNull
  public final AppCompatTextView topLabelView1;

  @NonNull
  public final AppCompatTextView topLabelView2;

  /**
   * Only stores references and does no checking; bind is what guarantees that every argument is
   * non-null before this runs.
   */
  private ViewAppbarSearchboxMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppbarToolbarBinding appBarLayoutContainer,
      @NonNull ConstraintLayout bottomButtonsContainer, @NonNull AppCompatButton buttonDirection,
      @NonNull FloatingActionButton buttonLayer, @NonNull FloatingActionButton buttonMyLocation,
      @NonNull AppCompatButton buttonNavigate, @NonNull FloatingActionButton buttonStreetView,
      @NonNull Guideline centerGuideline, @NonNull FloatingActionButton deletePolylineButton,
      @NonNull View dragView, @NonNull FloatingActionButton editPolylineButton, @NonNull View line,
      @NonNull ConstraintLayout mapContainer,
      @NonNull ConstraintLayout mapOptionsButtonContainer, @NonNull MapView mapView,
      @NonNull AppCompatImageView markerImageView,
      @NonNull ConstraintLayout polylineOptionButtons,
      @NonNull ContentLoadingProgressBar progressView, @NonNull TextInputLayout searchTextLayout,
      @NonNull FloatingActionButton startPolylineButton,
      @NonNull FloatingActionButton syncButton, @NonNull AppCompatTextView topLabelView1,
      @NonNull AppCompatTextView topLabelView2) {
    this.rootView = rootView;
    this.appBarLayoutContainer = appBarLayoutContainer;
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
    this.searchTextLayout = searchTextLayout;
    this.startPolylineButton = startPolylineButton;
    this.syncButton = syncButton;
    this.topLabelView1 = topLabelView1;
    this.topLabelView2 = topLabelView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, which is the view a caller adds to a
    // window or parent.
    return rootView;
  }

  @NonNull
  public static ViewAppbarSearchboxMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflated root gets no parent-derived layout params
    // and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppbarSearchboxMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets LayoutInflater build layout params for the
    // parent's type without adding the view. Attaching is done separately below because inflating
    // with attach true would return the parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.view_appbar_searchbox_map, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so when attachToParent is true the returned binding's views
    // are already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ViewAppbarSearchboxMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, and reaching the code after it means
    // some view was missing. Because id is assigned before every lookup, it still holds the id of
    // the view that was not found.
    missingId: {
      id = R.id.appBarLayoutContainer;
      View appBarLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutContainer == null) {
        break missingId;
      }
      // The include's root is bound as a separate binding, and only after the null check, so the
      // nested bind never receives null.
      ViewAppbarToolbarBinding appBarLayoutContainerBinding = ViewAppbarToolbarBinding.bind(appBarLayoutContainer);

      id = R.id.bottomButtonsContainer;
      // The lookup result is cast to the declared type on assignment. If a view with this id
      // exists but has another class, a ClassCastException is raised here instead of the
      // missing-view error.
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

      id = R.id.searchTextLayout;
      TextInputLayout searchTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTextLayout == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException, even after all lookups have passed.
      return new ViewAppbarSearchboxMapBinding((ConstraintLayout) rootView,
          appBarLayoutContainerBinding, bottomButtonsContainer, buttonDirection, buttonLayer,
          buttonMyLocation, buttonNavigate, buttonStreetView, centerGuideline, deletePolylineButton,
          dragView, editPolylineButton, line, mapContainer, mapOptionsButtonContainer, mapView,
          markerImageView, polylineOptionButtons, progressView, searchTextLayout,
          startPolylineButton, syncButton, topLabelView1, topLabelView2);
    }
    // Example: the checks for appBarLayoutContainer through buttonMyLocation pass, then
    // buttonLayer comes back null. The break leaves id equal to R.id.buttonLayer, and the message
    // ends with that id's full resource name. Only the first gap is reported, so if both dragView
    // and syncButton were absent, only dragView's name would appear.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException, so callers see the missing view's resource
    // name in the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
