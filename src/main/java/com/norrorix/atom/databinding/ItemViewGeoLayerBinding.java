/*
 * Binds the layout item_view_geo_layer to six required children: a MaterialCheckBox, an image
 * view, two text views, an image button and a platform ProgressBar. Both inflate overloads end in
 * bind, which looks each id up under the root. It returns the binding only when all six exist;
 * otherwise it throws, naming the first missing id. The outer ConstraintLayout stays private
 * behind getRoot.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class ItemViewGeoLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatImageButton syncButton;

  @NonNull
  public final ProgressBar syncProgress;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewGeoLayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox checkBox, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatImageButton syncButton,
      @NonNull ProgressBar syncProgress, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.syncButton = syncButton;
    this.syncProgress = syncProgress;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewGeoLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root gets no parent layout parameters and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewGeoLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; when attachToParent is true, parent must be
    // non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.item_view_geo_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewGeoLayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is set before each lookup so the error path after the block knows which view
    // failed. With syncButton missing, checkBox, iconView and subtitleView have already resolved,
    // and syncProgress and titleView are not searched.
    missingId: {
      id = R.id.checkBox;
      // The found view is cast to MaterialCheckBox on assignment; a view with this id of an
      // unrelated class throws ClassCastException rather than the missing-id exception.
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.syncButton;
      AppCompatImageButton syncButton = ViewBindings.findChildViewById(rootView, id);
      if (syncButton == null) {
        break missingId;
      }

      id = R.id.syncProgress;
      ProgressBar syncProgress = ViewBindings.findChildViewById(rootView, id);
      if (syncProgress == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Only reached when all six lookups succeed; the root must be a ConstraintLayout.
      return new ItemViewGeoLayerBinding((ConstraintLayout) rootView, checkBox, iconView,
          subtitleView, syncButton, syncProgress, titleView);
    }
    // getResourceName gives the full resource name of the stored id, so the message names the
    // first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
