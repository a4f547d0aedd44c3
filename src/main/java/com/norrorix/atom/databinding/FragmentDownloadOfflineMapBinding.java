/*
 * Gives callers typed, named access to the views of the fragment_download_offline_map layout, so
 * they need no id lookups of their own. An instance comes from inflate, which inflates the layout
 * and passes its root to bind, or from calling bind directly on a root that is already inflated.
 * bind looks up all 29 required child ids in a fixed order and builds the object only once every
 * one is found. The first absent id stops the search with a NullPointerException that names it.
 * Every field is final and set once, so a binding never changes after bind returns it.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.mapbox.maps.MapView;

/**
 * The constructor is private, so bind is the only way to get an instance. That is why every field
 * of a live instance points at a view that was actually found.
 */
public final class FragmentDownloadOfflineMapBinding implements ViewBinding {
  /**
   * This is the same view object that bind received, narrowed to CoordinatorLayout. getRoot hands
   * out this object, not any of its children.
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
  public final ConstraintLayout bottomButtonsContainer;

  @NonNull
  public final NestedScrollView bottomInfoBottomSheet;

  @NonNull
  public final ConstraintLayout bottomInfoBox;

  @NonNull
  public final Button buttonDownload;

  @NonNull
  public final FloatingActionButton buttonFitZoom;

  @NonNull
  public final FloatingActionButton buttonLayer;

  @NonNull
  public final FloatingActionButton buttonMyLocation;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final AppCompatTextView dragBarView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final FragmentContainerView placardFragment;

  @NonNull
  public final NestedScrollView placardScrollView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final CheckBox satelliteCheckbox;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final AppCompatAutoCompleteTextView searchEditText;

  @NonNull
  public final TextInputLayout searchTextLayout;

  @NonNull
  public final AppCompatTextView tileTitle;

  @NonNull
  public final AppCompatTextView tileValue;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CardView topInfoCard;

  @NonNull
  public final TextView topInfoTextView;

  @NonNull
  public final AppCompatTextView totalEstimationTitle;

  @NonNull
  public final AppCompatTextView totalEstimationValue;

  /**
   * Only stores references and checks nothing, because bind has already stopped on any null before
   * it calls this.
   */
  private FragmentDownloadOfflineMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatTextView assetsSubtitle,
      @NonNull AppCompatTextView assetsTitle, @NonNull AppCompatTextView assetsValue,
      @NonNull ConstraintLayout bottomButtonsContainer,
      @NonNull NestedScrollView bottomInfoBottomSheet, @NonNull ConstraintLayout bottomInfoBox,
      @NonNull Button buttonDownload, @NonNull FloatingActionButton buttonFitZoom,
      @NonNull FloatingActionButton buttonLayer, @NonNull FloatingActionButton buttonMyLocation,
      @NonNull ConstraintLayout contentContainer, @NonNull View dividerLine,
      @NonNull AppCompatTextView dragBarView, @NonNull MapView mapView,
      @NonNull FragmentContainerView placardFragment, @NonNull NestedScrollView placardScrollView,
      @NonNull ContentLoadingProgressBar progressView, @NonNull CheckBox satelliteCheckbox,
      @NonNull CardView searchCard, @NonNull AppCompatAutoCompleteTextView searchEditText,
      @NonNull TextInputLayout searchTextLayout, @NonNull AppCompatTextView tileTitle,
      @NonNull AppCompatTextView tileValue, @NonNull Toolbar toolbar, @NonNull CardView topInfoCard,
      @NonNull TextView topInfoTextView, @NonNull AppCompatTextView totalEstimationTitle,
      @NonNull AppCompatTextView totalEstimationValue) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.assetsSubtitle = assetsSubtitle;
    this.assetsTitle = assetsTitle;
    this.assetsValue = assetsValue;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.bottomInfoBottomSheet = bottomInfoBottomSheet;
    this.bottomInfoBox = bottomInfoBox;
    this.buttonDownload = buttonDownload;
    this.buttonFitZoom = buttonFitZoom;
    this.buttonLayer = buttonLayer;
    this.buttonMyLocation = buttonMyLocation;
    this.contentContainer = contentContainer;
    this.dividerLine = dividerLine;
    this.dragBarView = dragBarView;
    this.mapView = mapView;
    this.placardFragment = placardFragment;
    this.placardScrollView = placardScrollView;
    this.progressView = progressView;
    this.satelliteCheckbox = satelliteCheckbox;
    this.searchCard = searchCard;
    this.searchEditText = searchEditText;
    this.searchTextLayout = searchTextLayout;
    this.tileTitle = tileTitle;
    this.tileValue = tileValue;
    this.toolbar = toolbar;
    this.topInfoCard = topInfoCard;
    this.topInfoTextView = topInfoTextView;
    this.totalEstimationTitle = totalEstimationTitle;
    this.totalEstimationValue = totalEstimationValue;
  }

  /**
   * Returning CoordinatorLayout instead of View is allowed as a covariant override of the
   * ViewBinding method, so callers get the narrower type without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the layout's root have no parent to build
   * LayoutParams from and are dropped, and the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentDownloadOfflineMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets LayoutInflater build the root's LayoutParams from that parent's type,
   * even when attachToParent is false.
   */
  @NonNull
  public static FragmentDownloadOfflineMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root, not parent.
    // Attaching separately afterwards keeps root pointing at the view that bind needs.
    View root = inflater.inflate(R.layout.fragment_download_offline_map, parent, false);
    // parent must be non-null whenever attachToParent is true, or this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated view. Each lookup searches below rootView, and the final cast needs
   * rootView itself to be a CoordinatorLayout. Otherwise a ClassCastException is thrown even after
   * all 29 children were found.
   */
  @NonNull
  public static FragmentDownloadOfflineMapBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it is exactly the one whose lookup
    // returned null.
    int id;
    // Every lookup sits inside this labeled block. A null result breaks out past the return
    // statement to the error path below, so a half-filled binding is never constructed.
    missingId: {
      id = R.id.appBar;
      // findChildViewById is generic, so the assignment casts the found view to AppBarLayout. A
      // view with this id but a different class would fail with a ClassCastException here instead
      // of producing the missing-id message.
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

      id = R.id.bottomButtonsContainer;
      ConstraintLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }

      id = R.id.bottomInfoBottomSheet;
      NestedScrollView bottomInfoBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoBottomSheet == null) {
        break missingId;
      }

      id = R.id.bottomInfoBox;
      ConstraintLayout bottomInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoBox == null) {
        break missingId;
      }

      id = R.id.buttonDownload;
      Button buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.buttonFitZoom;
      FloatingActionButton buttonFitZoom = ViewBindings.findChildViewById(rootView, id);
      if (buttonFitZoom == null) {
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

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      // The target type is View, so any view class carrying this id is accepted.
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.dragBarView;
      AppCompatTextView dragBarView = ViewBindings.findChildViewById(rootView, id);
      if (dragBarView == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.placardFragment;
      // The container is found like any other view; this binding neither creates nor looks up a
      // fragment inside it.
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

      id = R.id.satelliteCheckbox;
      CheckBox satelliteCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (satelliteCheckbox == null) {
        break missingId;
      }

      id = R.id.searchCard;
      CardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      AppCompatAutoCompleteTextView searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchTextLayout;
      TextInputLayout searchTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTextLayout == null) {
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

      id = R.id.topInfoCard;
      CardView topInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (topInfoCard == null) {
        break missingId;
      }

      id = R.id.topInfoTextView;
      TextView topInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (topInfoTextView == null) {
        break missingId;
      }

      id = R.id.totalEstimationTitle;
      AppCompatTextView totalEstimationTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalEstimationTitle == null) {
        break missingId;
      }

      id = R.id.totalEstimationValue;
      AppCompatTextView totalEstimationValue = ViewBindings.findChildViewById(rootView, id);
      if (totalEstimationValue == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Many of them share a
      // type, such as the eleven AppCompatTextView ones, so a swapped pair would still compile and
      // silently bind the wrong views.
      return new FragmentDownloadOfflineMapBinding((CoordinatorLayout) rootView, appBar,
          assetsSubtitle, assetsTitle, assetsValue, bottomButtonsContainer, bottomInfoBottomSheet,
          bottomInfoBox, buttonDownload, buttonFitZoom, buttonLayer, buttonMyLocation,
          contentContainer, dividerLine, dragBarView, mapView, placardFragment, placardScrollView,
          progressView, satelliteCheckbox, searchCard, searchEditText, searchTextLayout, tileTitle,
          tileValue, toolbar, topInfoCard, topInfoTextView, totalEstimationTitle,
          totalEstimationValue);
    }
    // Turns the id into its full resource name for the message, in package:type/entry form, e.g.
    // "com.norrorix.atom:id/mapView" when mapView is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even when several views are absent, because the
    // search stops at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
