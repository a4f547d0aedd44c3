/*
 * Holds typed references to the children of item_view_move_subitem_info, a ConstraintLayout
 * showing an asset row plus "from" and "to" rows, each row with an icon, name and button, and also
 * a divider and a warning text. Callers get an instance either by inflating through the overloads,
 * which delegate to bind, or by calling bind on an existing root. bind checks thirteen ids one
 * after another and builds the holder only when all resolve. The fields are final and set once in
 * the private constructor, so the references never change for the holder's lifetime.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewMoveSubitemInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView assetIcon;

  @NonNull
  public final AppCompatTextView assetNameView;

  @NonNull
  public final AppCompatTextView assetSubtitleView;

  /**
   * Typed as plain View, so whatever widget carries the divider id in the layout passes the lookup
   * without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageButton fromAssetButton;

  @NonNull
  public final AppCompatImageView fromAssetIcon;

  @NonNull
  public final AppCompatTextView fromAssetNameView;

  @NonNull
  public final AppCompatTextView fromLabel;

  @NonNull
  public final AppCompatImageButton toAssetButton;

  @NonNull
  public final AppCompatImageView toAssetIcon;

  @NonNull
  public final AppCompatTextView toAssetNameView;

  @NonNull
  public final AppCompatTextView toLabel;

  @NonNull
  public final AppCompatTextView warningView;

  private ItemViewMoveSubitemInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView assetIcon, @NonNull AppCompatTextView assetNameView,
      @NonNull AppCompatTextView assetSubtitleView, @NonNull View divider,
      @NonNull AppCompatImageButton fromAssetButton, @NonNull AppCompatImageView fromAssetIcon,
      @NonNull AppCompatTextView fromAssetNameView, @NonNull AppCompatTextView fromLabel,
      @NonNull AppCompatImageButton toAssetButton, @NonNull AppCompatImageView toAssetIcon,
      @NonNull AppCompatTextView toAssetNameView, @NonNull AppCompatTextView toLabel,
      @NonNull AppCompatTextView warningView) {
    this.rootView = rootView;
    this.assetIcon = assetIcon;
    this.assetNameView = assetNameView;
    this.assetSubtitleView = assetSubtitleView;
    this.divider = divider;
    this.fromAssetButton = fromAssetButton;
    this.fromAssetIcon = fromAssetIcon;
    this.fromAssetNameView = fromAssetNameView;
    this.fromLabel = fromLabel;
    this.toAssetButton = toAssetButton;
    this.toAssetIcon = toAssetIcon;
    this.toAssetNameView = toAssetNameView;
    this.toLabel = toLabel;
    this.warningView = warningView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMoveSubitemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching, so the caller gets
    // a free-standing root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMoveSubitemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so addView below is the only place the root joins
    // parent. Calling with attachToParent true and a null parent ends in a NullPointerException
    // from addView.
    View root = inflater.inflate(R.layout.item_view_move_subitem_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMoveSubitemInfoBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which goes into the error message.
    int id;
    // Lookup order follows the constructor's parameter order. If both fromLabel and warningView
    // are missing, id still holds R.id.from_label when the break runs, so the message names
    // from_label and the later lookups are skipped.
    missingId: {
      id = R.id.asset_icon;
      AppCompatImageView assetIcon = ViewBindings.findChildViewById(rootView, id);
      if (assetIcon == null) {
        break missingId;
      }

      id = R.id.asset_name_view;
      AppCompatTextView assetNameView = ViewBindings.findChildViewById(rootView, id);
      if (assetNameView == null) {
        break missingId;
      }

      id = R.id.asset_subtitle_view;
      AppCompatTextView assetSubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (assetSubtitleView == null) {
        break missingId;
      }

      // Any view type satisfies this lookup, so only a missing id, not a wrong widget type, can
      // fail it.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.from_asset_button;
      AppCompatImageButton fromAssetButton = ViewBindings.findChildViewById(rootView, id);
      if (fromAssetButton == null) {
        break missingId;
      }

      id = R.id.from_asset_icon;
      AppCompatImageView fromAssetIcon = ViewBindings.findChildViewById(rootView, id);
      if (fromAssetIcon == null) {
        break missingId;
      }

      id = R.id.from_asset_name_view;
      AppCompatTextView fromAssetNameView = ViewBindings.findChildViewById(rootView, id);
      if (fromAssetNameView == null) {
        break missingId;
      }

      id = R.id.from_label;
      AppCompatTextView fromLabel = ViewBindings.findChildViewById(rootView, id);
      if (fromLabel == null) {
        break missingId;
      }

      id = R.id.to_asset_button;
      AppCompatImageButton toAssetButton = ViewBindings.findChildViewById(rootView, id);
      if (toAssetButton == null) {
        break missingId;
      }

      id = R.id.to_asset_icon;
      AppCompatImageView toAssetIcon = ViewBindings.findChildViewById(rootView, id);
      if (toAssetIcon == null) {
        break missingId;
      }

      id = R.id.to_asset_name_view;
      AppCompatTextView toAssetNameView = ViewBindings.findChildViewById(rootView, id);
      if (toAssetNameView == null) {
        break missingId;
      }

      id = R.id.to_label;
      AppCompatTextView toLabel = ViewBindings.findChildViewById(rootView, id);
      if (toLabel == null) {
        break missingId;
      }

      id = R.id.warning_view;
      AppCompatTextView warningView = ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }

      // The constructor runs only on this path, after all thirteen lookups succeeded. A root that
      // is not a ConstraintLayout throws ClassCastException here rather than the missing-view
      // exception.
      return new ItemViewMoveSubitemInfoBinding((ConstraintLayout) rootView, assetIcon,
          assetNameView, assetSubtitleView, divider, fromAssetButton, fromAssetIcon,
          fromAssetNameView, fromLabel, toAssetButton, toAssetIcon, toAssetNameView, toLabel,
          warningView);
    }
    // Reached only through a break, so id is always the first id whose lookup returned null.
    // getResourceName converts that number into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
