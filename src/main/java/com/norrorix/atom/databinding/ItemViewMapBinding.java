/*
 * Binds the item_view_map layout, which holds a MapView, a header, a title and subtitle, and a
 * button inside a CardView. inflate creates the tree from that layout and hands it to bind. bind
 * resolves the six required children by ID, and the private constructor keeps them with the
 * ConstraintLayout root in final public fields. Failure to find any child stops binding with an
 * exception that names that child's ID.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;

public final class ItemViewMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final CardView buttonsContainer;

  /**
   * The MapView is only located here; nothing in this class forwards lifecycle calls to it, so its
   * owner must do that.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * A nested ConstraintLayout distinct from the private root; the two are different objects even
   * though they share a type.
   */
  @NonNull
  public final ConstraintLayout topHeaderView;

  private ItemViewMapBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button1,
      @NonNull CardView buttonsContainer, @NonNull MapView mapView,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatTextView titleView,
      @NonNull ConstraintLayout topHeaderView) {
    this.rootView = rootView;
    this.button1 = button1;
    this.buttonsContainer = buttonsContainer;
    this.mapView = mapView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.topHeaderView = topHeaderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives ViewBinding users the outer ConstraintLayout, not topHeaderView.
    return rootView;
  }

  @NonNull
  public static ItemViewMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unparented root that the caller must place in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for that parent
    // while leaving the attach to addView. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_view_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMapBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.button1;
      // The generic lookup returns the declared type, so a view at this ID that is not a
      // MaterialButton throws ClassCastException rather than reaching the null check.
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      CardView buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.topHeaderView;
      ConstraintLayout topHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (topHeaderView == null) {
        break missingId;
      }

      // Each check above passed, so every field is non-null; the root cast still requires a
      // ConstraintLayout.
      return new ItemViewMapBinding((ConstraintLayout) rootView, button1, buttonsContainer,
          mapView, subtitleView, titleView, topHeaderView);
    }
    // Reports the first failing check in the order written. If mapView and titleView are both
    // missing, mapView is named because its check comes third and titleView's comes fifth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
