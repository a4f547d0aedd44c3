/*
 * Binds the item_view_map_layer_buttons layout, which contains three container layouts and three
 * image-button and text-view pairs. inflate creates the tree and calls bind, and bind resolves all
 * nine children by ID before the private constructor stores them with the ConstraintLayout root.
 * If any one is missing, binding throws an exception naming the first missing ID instead of
 * returning a partial binding.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewMapLayerButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three containers share one type, and each field is filled only by the ID with the matching
   * name, not by layout position.
   */
  @NonNull
  public final ConstraintLayout button1Container;

  @NonNull
  public final ConstraintLayout button2Container;

  @NonNull
  public final ConstraintLayout button3Container;

  /**
   * mapDefaultButton is paired by name with mapDefaultTextView, though this class does not link
   * them; tying a button to its label is up to the caller.
   */
  @NonNull
  public final AppCompatImageButton mapDefaultButton;

  @NonNull
  public final AppCompatTextView mapDefaultTextView;

  @NonNull
  public final AppCompatImageButton mapSatelliteButton;

  @NonNull
  public final AppCompatImageButton mapTrafficButton;

  @NonNull
  public final AppCompatTextView satelliteTextView;

  @NonNull
  public final AppCompatTextView trafficTextView;

  /**
   * The parameters repeat three types three times each, so swapping two of the same type still
   * compiles and silently mislabels views. The argument order in bind must match this list
   * exactly.
   */
  private ItemViewMapLayerButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout button1Container, @NonNull ConstraintLayout button2Container,
      @NonNull ConstraintLayout button3Container,
      @NonNull AppCompatImageButton mapDefaultButton, @NonNull AppCompatTextView mapDefaultTextView,
      @NonNull AppCompatImageButton mapSatelliteButton,
      @NonNull AppCompatImageButton mapTrafficButton,
      @NonNull AppCompatTextView satelliteTextView, @NonNull AppCompatTextView trafficTextView) {
    this.rootView = rootView;
    this.button1Container = button1Container;
    this.button2Container = button2Container;
    this.button3Container = button3Container;
    this.mapDefaultButton = mapDefaultButton;
    this.mapDefaultTextView = mapDefaultTextView;
    this.mapSatelliteButton = mapSatelliteButton;
    this.mapTrafficButton = mapTrafficButton;
    this.satelliteTextView = satelliteTextView;
    this.trafficTextView = trafficTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object each call, whichever of inflate or bind produced the binding.
    return rootView;
  }

  @NonNull
  public static ItemViewMapLayerButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMapLayerButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so parent only shapes layout params, and addView does the
    // attaching. A true attachToParent with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_view_map_layer_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMapLayerButtonsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Checks run in the written order, which is alphabetical by field name. That order decides
      // which ID is reported when several views are absent.
      id = R.id.button1Container;
      ConstraintLayout button1Container = ViewBindings.findChildViewById(rootView, id);
      if (button1Container == null) {
        break missingId;
      }

      id = R.id.button2Container;
      ConstraintLayout button2Container = ViewBindings.findChildViewById(rootView, id);
      if (button2Container == null) {
        break missingId;
      }

      id = R.id.button3Container;
      ConstraintLayout button3Container = ViewBindings.findChildViewById(rootView, id);
      if (button3Container == null) {
        break missingId;
      }

      id = R.id.mapDefaultButton;
      AppCompatImageButton mapDefaultButton = ViewBindings.findChildViewById(rootView, id);
      if (mapDefaultButton == null) {
        break missingId;
      }

      id = R.id.mapDefaultTextView;
      // If all three text views were missing, this check is the first to fail, since it comes
      // fifth, before satelliteTextView (eighth) and trafficTextView (ninth), so the message names
      // mapDefaultTextView.
      AppCompatTextView mapDefaultTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapDefaultTextView == null) {
        break missingId;
      }

      id = R.id.mapSatelliteButton;
      AppCompatImageButton mapSatelliteButton = ViewBindings.findChildViewById(rootView, id);
      if (mapSatelliteButton == null) {
        break missingId;
      }

      id = R.id.mapTrafficButton;
      AppCompatImageButton mapTrafficButton = ViewBindings.findChildViewById(rootView, id);
      if (mapTrafficButton == null) {
        break missingId;
      }

      id = R.id.satelliteTextView;
      AppCompatTextView satelliteTextView = ViewBindings.findChildViewById(rootView, id);
      if (satelliteTextView == null) {
        break missingId;
      }

      id = R.id.trafficTextView;
      AppCompatTextView trafficTextView = ViewBindings.findChildViewById(rootView, id);
      if (trafficTextView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly, so the three containers,
      // buttons and text views each land in their own field.
      return new ItemViewMapLayerButtonsBinding((ConstraintLayout) rootView, button1Container,
          button2Container, button3Container, mapDefaultButton, mapDefaultTextView,
          mapSatelliteButton, mapTrafficButton, satelliteTextView, trafficTextView);
    }
    // id is the ID from the last assignment before the break, which is the view whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
