/*
 * Exposes the views of the fragment_offline_map layout as typed final fields, so callers can reach
 * them without looking up ids. inflate inflates the layout, optionally adds it to a parent, and
 * then delegates to bind. bind finds the 21 required ids one after another and constructs the
 * object only when all of them resolve. One id, downloadProgressLayout, is not stored as a view;
 * it is wrapped in its own ViewOfflineMapDownloadProgressBinding by calling that class's bind. A
 * missing id ends the search with a NullPointerException that names the first id not found.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.maps.MapView;

/**
 * Instances can only come from bind, since the constructor is private, so no field of an instance
 * is ever null.
 */
public final class FragmentOfflineMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout bottomButtonsContainer;

  @NonNull
  public final MaterialButton btnViewDetails;

  @NonNull
  public final Button buttonDownload;

  @NonNull
  public final FloatingActionButton buttonLayer;

  @NonNull
  public final FloatingActionButton buttonMyLocation;

  @NonNull
  public final FloatingActionButton buttonZoomIn;

  /**
   * Unlike the other fields, this holds a binding rather than a view. It is built from the view
   * found under R.id.downloadProgressLayout, and the nested layout's views are reached through it.
   */
  @NonNull
  public final ViewOfflineMapDownloadProgressBinding downloadProgressLayout;

  @NonNull
  public final TextView emptyDescTextView;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final TextView emptyTitleTextView;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final TextView lastSyncedTextView;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final NestedScrollView placardScrollView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final AppCompatImageView syncIcon;

  @NonNull
  public final AppCompatTextView syncTitleText;

  @NonNull
  public final ConstraintLayout syncingBannerContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Just assigns fields. Null checks and the nested binding's construction have already happened
   * in bind.
   */
  private FragmentOfflineMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout bottomButtonsContainer,
      @NonNull MaterialButton btnViewDetails, @NonNull Button buttonDownload,
      @NonNull FloatingActionButton buttonLayer, @NonNull FloatingActionButton buttonMyLocation,
      @NonNull FloatingActionButton buttonZoomIn,
      @NonNull ViewOfflineMapDownloadProgressBinding downloadProgressLayout,
      @NonNull TextView emptyDescTextView, @NonNull ImageView emptyImageView,
      @NonNull TextView emptyTitleTextView, @NonNull ConstraintLayout emptyView,
      @NonNull TextView lastSyncedTextView, @NonNull ConstraintLayout mapContainer,
      @NonNull MapView mapView, @NonNull NestedScrollView placardScrollView,
      @NonNull ContentLoadingProgressBar progressView, @NonNull AppCompatImageView syncIcon,
      @NonNull AppCompatTextView syncTitleText, @NonNull ConstraintLayout syncingBannerContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.btnViewDetails = btnViewDetails;
    this.buttonDownload = buttonDownload;
    this.buttonLayer = buttonLayer;
    this.buttonMyLocation = buttonMyLocation;
    this.buttonZoomIn = buttonZoomIn;
    this.downloadProgressLayout = downloadProgressLayout;
    this.emptyDescTextView = emptyDescTextView;
    this.emptyImageView = emptyImageView;
    this.emptyTitleTextView = emptyTitleTextView;
    this.emptyView = emptyView;
    this.lastSyncedTextView = lastSyncedTextView;
    this.mapContainer = mapContainer;
    this.mapView = mapView;
    this.placardScrollView = placardScrollView;
    this.progressView = progressView;
    this.syncIcon = syncIcon;
    this.syncTitleText = syncTitleText;
    this.syncingBannerContainer = syncingBannerContainer;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout through a covariant override.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes are not applied and nothing is attached. The
   * caller decides where the returned root goes.
   */
  @NonNull
  public static FragmentOfflineMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used both for LayoutParams during inflation and, when attachToParent is true, as the
   * view to add the root to.
   */
  @NonNull
  public static FragmentOfflineMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's own top view. Letting the inflater attach
    // it would make inflate return parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_offline_map, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs rootView to be a CoordinatorLayout for the final cast to succeed. The 21 lookups only
   * search its descendants.
   */
  @NonNull
  public static FragmentOfflineMapBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so that after a break it names the view that was missing.
    int id;
    // Any null lookup breaks out of this block, skipping construction entirely and falling through
    // to the exception below.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomButtonsContainer;
      ConstraintLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }

      id = R.id.btnViewDetails;
      MaterialButton btnViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnViewDetails == null) {
        break missingId;
      }

      id = R.id.buttonDownload;
      Button buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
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

      id = R.id.buttonZoomIn;
      FloatingActionButton buttonZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonZoomIn == null) {
        break missingId;
      }

      id = R.id.downloadProgressLayout;
      // Fetched as a plain View because its only use is to be passed to the nested binding's bind
      // on the next step.
      View downloadProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even when a later id
      // turns out to be missing. Any exception thrown by that nested bind propagates straight out
      // of this method, bypassing this method's missing-id message.
      ViewOfflineMapDownloadProgressBinding binding_downloadProgressLayout = ViewOfflineMapDownloadProgressBinding.bind(downloadProgressLayout);

      id = R.id.emptyDescTextView;
      TextView emptyDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescTextView == null) {
        break missingId;
      }

      id = R.id.emptyImageView;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.emptyTitleTextView;
      TextView emptyTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleTextView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.lastSyncedTextView;
      TextView lastSyncedTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastSyncedTextView == null) {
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

      id = R.id.syncIcon;
      AppCompatImageView syncIcon = ViewBindings.findChildViewById(rootView, id);
      if (syncIcon == null) {
        break missingId;
      }

      id = R.id.syncTitleText;
      AppCompatTextView syncTitleText = ViewBindings.findChildViewById(rootView, id);
      if (syncTitleText == null) {
        break missingId;
      }

      id = R.id.syncingBannerContainer;
      ConstraintLayout syncingBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (syncingBannerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The nested binding is passed where the constructor expects
      // ViewOfflineMapDownloadProgressBinding, not the raw view. The argument order must match the
      // parameter list, because several arguments share a type, such as the three TextViews and
      // the four ConstraintLayouts.
      return new FragmentOfflineMapBinding((CoordinatorLayout) rootView, appBar,
          bottomButtonsContainer, btnViewDetails, buttonDownload, buttonLayer, buttonMyLocation,
          buttonZoomIn, binding_downloadProgressLayout, emptyDescTextView, emptyImageView,
          emptyTitleTextView, emptyView, lastSyncedTextView, mapContainer, mapView,
          placardScrollView, progressView, syncIcon, syncTitleText, syncingBannerContainer,
          toolbar);
    }
    // Reports the full name of the first missing id, e.g. "com.norrorix.atom:id/toolbar" when only
    // the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing id only. If the root's own class is wrong, a ClassCastException is
    // thrown at the constructor call instead, and this line is never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
