/*
 * Wraps the inflated item_view_checkmark_icon_title_subtitle layout, a ConstraintLayout root with
 * a checkbox, two image views, an image button and two text views, and exposes those children as
 * final fields. inflate builds the view tree and passes it to bind. bind looks up each child by
 * ID, and the private constructor only stores what bind found. Callers may also call bind directly
 * on a view they inflated themselves. Either way, an instance exists only once all six children
 * were found, so none of its fields is null.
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
import com.google.android.material.checkbox.MaterialCheckBox;

public final class ItemViewCheckmarkIconTitleSubtitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatImageView indicatorView;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewCheckmarkIconTitleSubtitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox checkBox, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatImageView indicatorView, @NonNull AppCompatImageButton menuButton,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.iconView = iconView;
    this.indicatorView = indicatorView;
    this.menuButton = menuButton;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewCheckmarkIconTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not turn the XML root's layout attributes into layout
    // params, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewCheckmarkIconTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent; the parent
    // only supplies layout params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_view_checkmark_icon_title_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCheckmarkIconTitleSubtitleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.checkBox;
      // findChildViewById searches the views under rootView. The lookups run in this order, so
      // when several IDs are missing, the first one here is the one reported.
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      AppCompatImageView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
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

      // The cast needs the root to be a ConstraintLayout. It runs only after all six lookups
      // succeed, so a wrong root type shows up as a ClassCastException instead of the missing-view
      // error.
      return new ItemViewCheckmarkIconTitleSubtitleBinding((ConstraintLayout) rootView, checkBox,
          iconView, indicatorView, menuButton, subtitleView, titleView);
    }
    // Reached only through a break, with id still set to the lookup that failed. For example, a
    // missing indicatorView gives a message ending in its resource name, id/indicatorView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
