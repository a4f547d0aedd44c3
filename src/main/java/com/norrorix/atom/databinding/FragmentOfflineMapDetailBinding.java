/*
 * Binds the offline map detail layout to typed view references, so callers reach each widget
 * without repeated lookups. Callers either use inflate, which loads
 * R.layout.fragment_offline_map_detail and then binds it, or call bind on a view tree they already
 * hold. bind resolves twenty-two required children in a fixed order and stops at the first one it
 * cannot find, throwing an exception that carries that id's resource name. When every lookup
 * succeeds, bind passes the found views to the private constructor, which only stores them. One
 * child is wrapped in its own nested binding instead of being kept as a plain view.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.mapbox.maps.MapView;

public final class FragmentOfflineMapDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is private and exposed only through getRoot, and it is typed
   * as CoordinatorLayout because bind casts the root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatTextView assetsSubtitle;

  @NonNull
  public final AppCompatTextView assetsTitle;

  @NonNull
  public final AppCompatTextView assetsValue;

  @NonNull
  public final ConstraintLayout bottomInfoBox;

  @NonNull
  public final MaterialCardView bottomInfoCardView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSync;

  @NonNull
  public final View dividerLine;

  /**
   * Unlike the other fields, this is a binding object and not a view. bind wraps the found child
   * with ViewOfflineMapDownloadProgressBinding.bind, so callers reach that layout's widgets
   * through this object.
   */
  @NonNull
  public final ViewOfflineMapDownloadProgressBinding downloadProgressLayout;

  @NonNull
  public final TextView lastSyncedTextView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ConstraintLayout mapViewContainer;

  @NonNull
  public final Space overlapAnchor;

  @NonNull
  public final FragmentContainerView placardFragment;

  @NonNull
  public final NestedScrollView placardScrollView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final AppCompatTextView tileTitle;

  @NonNull
  public final AppCompatTextView tileValue;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView totalTitle;

  @NonNull
  public final AppCompatTextView totalValue;

  /**
   * Private, so instances come only from bind, which has already checked each lookup result. The
   * constructor does no checks of its own and just assigns references.
   */
  private FragmentOfflineMapDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatTextView assetsSubtitle,
      @NonNull AppCompatTextView assetsTitle, @NonNull AppCompatTextView assetsValue,
      @NonNull ConstraintLayout bottomInfoBox, @NonNull MaterialCardView bottomInfoCardView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSync, @NonNull View dividerLine,
      @NonNull ViewOfflineMapDownloadProgressBinding downloadProgressLayout,
      @NonNull TextView lastSyncedTextView, @NonNull MapView mapView,
      @NonNull ConstraintLayout mapViewContainer, @NonNull Space overlapAnchor,
      @NonNull FragmentContainerView placardFragment, @NonNull NestedScrollView placardScrollView,
      @NonNull ContentLoadingProgressBar progressView, @NonNull AppCompatTextView tileTitle,
      @NonNull AppCompatTextView tileValue, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView totalTitle, @NonNull AppCompatTextView totalValue) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.assetsSubtitle = assetsSubtitle;
    this.assetsTitle = assetsTitle;
    this.assetsValue = assetsValue;
    this.bottomInfoBox = bottomInfoBox;
    this.bottomInfoCardView = bottomInfoCardView;
    this.btnDelete = btnDelete;
    this.btnSync = btnSync;
    this.dividerLine = dividerLine;
    this.downloadProgressLayout = downloadProgressLayout;
    this.lastSyncedTextView = lastSyncedTextView;
    this.mapView = mapView;
    this.mapViewContainer = mapViewContainer;
    this.overlapAnchor = overlapAnchor;
    this.placardFragment = placardFragment;
    this.placardScrollView = placardScrollView;
    this.progressView = progressView;
    this.tileTitle = tileTitle;
    this.tileValue = tileValue;
    this.toolbar = toolbar;
    this.totalTitle = totalTitle;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfflineMapDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the XML root's layout attributes are not turned into layout params and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfflineMapDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent is passed only so the
    // inflater can build layout params of the parent's type from the root element's attributes;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_offline_map_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. Binding happens after the add, so the returned holder refers to the
    // attached tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfflineMapDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out to the code after this block, with id still holding the
    // identifier that failed. Only a complete set of views reaches the return inside the block.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches rootView's descendants and returns null when nothing matches.
      // The result is checked against the declared local type on assignment, so a view of an
      // incompatible class fails with ClassCastException rather than the missing-view error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.assetsSubtitle;
      AppCompatTextView assetsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (assetsSubtitle == null) {
        break missingId;
      }

      id = R.id.assetsTitle;
      AppCompatTextView assetsTitle = ViewBindings.findChildViewById(rootView, id);
      if (assetsTitle == null) {
        break missingId;
      }

      id = R.id.assetsValue;
      AppCompatTextView assetsValue = ViewBindings.findChildViewById(rootView, id);
      if (assetsValue == null) {
        break missingId;
      }

      id = R.id.bottomInfoBox;
      ConstraintLayout bottomInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoBox == null) {
        break missingId;
      }

      id = R.id.bottomInfoCardView;
      MaterialCardView bottomInfoCardView = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoCardView == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSync;
      MaterialButton btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.downloadProgressLayout;
      View downloadProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressLayout == null) {
        break missingId;
      }
      // The nested binding is created right after its root passes the null check and before the
      // remaining lookups run.
      ViewOfflineMapDownloadProgressBinding binding_downloadProgressLayout = ViewOfflineMapDownloadProgressBinding.bind(downloadProgressLayout);

      id = R.id.lastSyncedTextView;
      TextView lastSyncedTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastSyncedTextView == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.mapViewContainer;
      ConstraintLayout mapViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapViewContainer == null) {
        break missingId;
      }

      id = R.id.overlapAnchor;
      Space overlapAnchor = ViewBindings.findChildViewById(rootView, id);
      if (overlapAnchor == null) {
        break missingId;
      }

      id = R.id.placardFragment;
      FragmentContainerView placardFragment = ViewBindings.findChildViewById(rootView, id);
      if (placardFragment == null) {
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

      id = R.id.tileTitle;
      AppCompatTextView tileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tileTitle == null) {
        break missingId;
      }

      id = R.id.tileValue;
      AppCompatTextView tileValue = ViewBindings.findChildViewById(rootView, id);
      if (tileValue == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalTitle;
      AppCompatTextView totalTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTitle == null) {
        break missingId;
      }

      id = R.id.totalValue;
      AppCompatTextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout. Any other root class throws
      // ClassCastException here, even though every child was found.
      return new FragmentOfflineMapDetailBinding((CoordinatorLayout) rootView, appBar,
          assetsSubtitle, assetsTitle, assetsValue, bottomInfoBox, bottomInfoCardView, btnDelete,
          btnSync, dividerLine, binding_downloadProgressLayout, lastSyncedTextView, mapView,
          mapViewContainer, overlapAnchor, placardFragment, placardScrollView, progressView,
          tileTitle, tileValue, toolbar, totalTitle, totalValue);
    }
    // Reached only through a break, where id names the first missing view in lookup order.
    // Example: if only btnSync is absent, the seven lookups before it succeed and id equals
    // R.id.btnSync. The message is then the fixed prefix followed by a name of the form
    // package:id/btnSync.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never get a partly bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
