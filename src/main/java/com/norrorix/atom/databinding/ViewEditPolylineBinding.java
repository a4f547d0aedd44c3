/*
 * Binds the R.layout.view_edit_polyline layout, which holds a MapView, a ConstraintLayout map
 * container, two FloatingActionButtons, three AppCompatButtons, two CardViews and a RecyclerView.
 * inflate builds the tree and passes it to bind. bind looks up all ten child ids in order and
 * either builds the binding or throws a NullPointerException naming the first missing one. The
 * binding only stores references and calls none of the MapView's lifecycle methods.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewEditPolylineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addMoreButton;

  @NonNull
  public final CardView bottomButtonsContainer;

  @NonNull
  public final AppCompatButton buttonCancel;

  @NonNull
  public final FloatingActionButton buttonLayer;

  @NonNull
  public final FloatingActionButton buttonMyLocation;

  @NonNull
  public final AppCompatButton buttonSave;

  @NonNull
  public final CardView listContainer;

  @NonNull
  public final ConstraintLayout mapContainer;

  /**
   * Held as a plain reference. MapView needs its lifecycle methods, such as onCreate and onResume,
   * forwarded before it draws, and nothing here calls them.
   */
  @NonNull
  public final MapView mapView;

  /**
   * The id R.id.recyclerView is also used in other layouts; the lookup is scoped to this root, so
   * it finds only this layout's list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ViewEditPolylineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton addMoreButton, @NonNull CardView bottomButtonsContainer,
      @NonNull AppCompatButton buttonCancel, @NonNull FloatingActionButton buttonLayer,
      @NonNull FloatingActionButton buttonMyLocation, @NonNull AppCompatButton buttonSave,
      @NonNull CardView listContainer, @NonNull ConstraintLayout mapContainer,
      @NonNull MapView mapView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addMoreButton = addMoreButton;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.buttonCancel = buttonCancel;
    this.buttonLayer = buttonLayer;
    this.buttonMyLocation = buttonMyLocation;
    this.buttonSave = buttonSave;
    this.listContainer = listContainer;
    this.mapContainer = mapContainer;
    this.mapView = mapView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditPolylineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached, then adds the root to parent when asked, which needs a non-null parent in
   * that case; the returned binding always wraps the layout root, never parent.
   */
  @NonNull
  public static ViewEditPolylineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_edit_polyline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order written, which here is alphabetical by field name, so a layout
   * missing both the map and its buttons reports addMoreButton, the earliest in this order.
   */
  @NonNull
  public static ViewEditPolylineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.addMoreButton;
      AppCompatButton addMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (addMoreButton == null) {
        break missingId;
      }

      id = R.id.bottomButtonsContainer;
      CardView bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      AppCompatButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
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

      id = R.id.buttonSave;
      AppCompatButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.listContainer;
      CardView listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      ConstraintLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes only after all ten lookups succeed, so a wrongly typed
      // root yields ClassCastException instead of the missing-view message.
      return new ViewEditPolylineBinding((ConstraintLayout) rootView, addMoreButton,
          bottomButtonsContainer, buttonCancel, buttonLayer, buttonMyLocation, buttonSave,
          listContainer, mapContainer, mapView, recyclerView);
    }
    // For example, a missing map gives "Missing required view with ID:
    // com.norrorix.atom:id/mapView".
    String missingId = rootView.getResources().getResourceName(id);
    // id holds whichever id was assigned immediately before the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
