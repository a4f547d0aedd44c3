/*
 * Binds the view_offline_map_download_progress layout. Inflate creates the tree and bind resolves
 * its children by id into final fields. Two progress bars, each with a title and a description, a
 * cancel button and a card view are looked up, and the root itself is stored as
 * downloadContainerView. A missing child stops bind at once with a NullPointerException naming
 * that id.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Only bind creates instances, through the private constructor, after every lookup has succeeded.
 */
public final class ViewOfflineMapDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView assetsProgressDesc;

  @NonNull
  public final AppCompatTextView assetsProgressTitle;

  @NonNull
  public final ProgressBar assetsProgressView;

  @NonNull
  public final MaterialButton buttonCancel;

  /**
   * Not searched for by id: it is the root view, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout downloadContainerView;

  /**
   * Declared as MaterialCardView, so the view carrying this id must be a card view or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialCardView infoTextView;

  @NonNull
  public final AppCompatTextView mapTileProgressDesc;

  @NonNull
  public final AppCompatTextView mapTileProgressTitle;

  @NonNull
  public final ProgressBar mapTileProgressView;

  private ViewOfflineMapDownloadProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView assetsProgressDesc,
      @NonNull AppCompatTextView assetsProgressTitle, @NonNull ProgressBar assetsProgressView,
      @NonNull MaterialButton buttonCancel, @NonNull ConstraintLayout downloadContainerView,
      @NonNull MaterialCardView infoTextView, @NonNull AppCompatTextView mapTileProgressDesc,
      @NonNull AppCompatTextView mapTileProgressTitle, @NonNull ProgressBar mapTileProgressView) {
    this.rootView = rootView;
    this.assetsProgressDesc = assetsProgressDesc;
    this.assetsProgressTitle = assetsProgressTitle;
    this.assetsProgressView = assetsProgressView;
    this.buttonCancel = buttonCancel;
    this.downloadContainerView = downloadContainerView;
    this.infoTextView = infoTextView;
    this.mapTileProgressDesc = mapTileProgressDesc;
    this.mapTileProgressTitle = mapTileProgressTitle;
    this.mapTileProgressView = mapTileProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOfflineMapDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned detached for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOfflineMapDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent. The root
    // is then added manually when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_offline_map_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, because it is cast twice. Children are looked up in field
   * order, skipping downloadContainerView, and the first null ends the search.
   */
  @NonNull
  public static ViewOfflineMapDownloadProgressBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.assetsProgressDesc;
      AppCompatTextView assetsProgressDesc = ViewBindings.findChildViewById(rootView, id);
      if (assetsProgressDesc == null) {
        break missingId;
      }

      id = R.id.assetsProgressTitle;
      AppCompatTextView assetsProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (assetsProgressTitle == null) {
        break missingId;
      }

      id = R.id.assetsProgressView;
      ProgressBar assetsProgressView = ViewBindings.findChildViewById(rootView, id);
      if (assetsProgressView == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      // id still holds R.id.buttonCancel here, but this cast has no break, and id is reassigned
      // before the next lookup, so the error message stays correct.
      ConstraintLayout downloadContainerView = (ConstraintLayout) rootView;

      id = R.id.infoTextView;
      // Searches only below the root and returns null when no descendant has this id.
      MaterialCardView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.mapTileProgressDesc;
      AppCompatTextView mapTileProgressDesc = ViewBindings.findChildViewById(rootView, id);
      if (mapTileProgressDesc == null) {
        break missingId;
      }

      id = R.id.mapTileProgressTitle;
      AppCompatTextView mapTileProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (mapTileProgressTitle == null) {
        break missingId;
      }

      id = R.id.mapTileProgressView;
      ProgressBar mapTileProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mapTileProgressView == null) {
        break missingId;
      }

      // The root is passed twice: once as the binding root and once as downloadContainerView.
      return new ViewOfflineMapDownloadProgressBinding((ConstraintLayout) rootView,
          assetsProgressDesc, assetsProgressTitle, assetsProgressView, buttonCancel,
          downloadContainerView, infoTextView, mapTileProgressDesc, mapTileProgressTitle,
          mapTileProgressView);
    }
    // For example, if mapTileProgressTitle were absent, the mapTileProgressDesc lookup would
    // already have succeeded, and this would name the mapTileProgressTitle id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
