/*
 * Binds the item_view_title_subtitle_switch row, whose ConstraintLayout root holds title and
 * subtitle text views and a MaterialSwitch. inflate builds the tree and passes its root to bind.
 * bind looks up the three children by ID and, when all are found, wraps them in final fields
 * through the private constructor. A missing child stops bind with an exception that names it, so
 * a half-filled binding is never returned.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class ItemViewTitleSubtitleSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView subtitleView;

  /**
   * A MaterialSwitch from the Material Components library; assigning the lookup result to this
   * type means a view of another class under this ID fails at that point.
   */
  @NonNull
  public final MaterialSwitch switchView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Private, so only bind creates instances, once every view has been found.
   */
  private ItemViewTitleSubtitleSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView subtitleView, @NonNull MaterialSwitch switchView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.subtitleView = subtitleView;
    this.switchView = switchView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewTitleSubtitleSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewTitleSubtitleSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives suitable layout params; attaching is done separately
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_title_subtitle_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTitleSubtitleSwitchBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Lookups run subtitleView, switchView, then titleView; the first null jumps to the throw
    // below.
    missingId: {
      id = R.id.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.switchView;
      MaterialSwitch switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemViewTitleSubtitleSwitchBinding((ConstraintLayout) rootView, subtitleView,
          switchView, titleView);
    }
    // Names the first view not found. If subtitleView is present but switchView is not, id is
    // R.id.switchView and the message ends in id/switchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
