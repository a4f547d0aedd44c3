/*
 * Binds one item_view_icon_title_subtitle row of six views: a dot badge, an icon and an indicator
 * image, a menu image button, and subtitle and title text. inflate and bind form one path. inflate
 * builds the view tree, and bind finds each required child and either returns the wrapper or
 * throws naming the first missing id. Every view is required, so a layout lacking the badge or the
 * indicator cannot be bound here.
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

/**
 * All six references are fixed at construction and never reassigned, so one binding stays tied to
 * one inflated row.
 */
public final class ItemViewIconTitleSubtitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dotBadgeView;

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

  private ItemViewIconTitleSubtitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dotBadgeView, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatImageView indicatorView, @NonNull AppCompatImageButton menuButton,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.dotBadgeView = dotBadgeView;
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
  public static ItemViewIconTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewIconTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is split from inflation so that root is always the row itself; attachToParent
    // true requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_view_icon_title_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewIconTitleSubtitleBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in alphabetical field order, starting with dotBadgeView, so a row missing both
      // the badge and the title reports the badge.
      id = R.id.dotBadgeView;
      AppCompatImageView dotBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (dotBadgeView == null) {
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

      // Six lookups succeeded; a root that is not a ConstraintLayout still fails at this cast.
      return new ItemViewIconTitleSubtitleBinding((ConstraintLayout) rootView, dotBadgeView,
          iconView, indicatorView, menuButton, subtitleView, titleView);
    }
    // The resources of rootView resolve the failed id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
