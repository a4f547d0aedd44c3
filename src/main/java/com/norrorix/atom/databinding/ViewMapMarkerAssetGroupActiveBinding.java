/*
 * Binds the active asset-group map marker layout: amuText is an AppCompatTextView child, and
 * amuTextBubble is the LinearLayout root. inflate builds
 * R.layout.view_map_marker_asset_group_active and hands the root to bind. bind looks up only
 * amuText, throwing with its resource name if it is absent, and reuses the root as the bubble.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewMapMarkerAssetGroupActiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView amuText;

  @NonNull
  public final LinearLayout amuTextBubble;

  /**
   * Called only from bind, with rootView and amuTextBubble as the same LinearLayout instance.
   */
  private ViewMapMarkerAssetGroupActiveBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView amuText, @NonNull LinearLayout amuTextBubble) {
    this.rootView = rootView;
    this.amuText = amuText;
    this.amuTextBubble = amuTextBubble;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapMarkerAssetGroupActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapMarkerAssetGroupActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, and added to parent only if the caller asks; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.view_map_marker_asset_group_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapMarkerAssetGroupActiveBinding bind(@NonNull View rootView) {
    // This lookup uses the same amu_text id as the cluster layout, but here the view must be an
    // AppCompatTextView.
    AppCompatTextView amuText = ViewBindings.findChildViewById(rootView, R.id.amu_text);
    if (amuText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.amu_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The bubble is the root itself, so no lookup can fail for it. A root that is not a
    // LinearLayout makes this cast throw a ClassCastException.
    LinearLayout amuTextBubble = (LinearLayout) rootView;

    return new ViewMapMarkerAssetGroupActiveBinding((LinearLayout) rootView, amuText,
        amuTextBubble);
  }
}
