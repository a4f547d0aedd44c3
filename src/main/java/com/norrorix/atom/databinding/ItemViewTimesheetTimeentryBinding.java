/*
 * Binds the item_view_timesheet_timeentry layout to final fields for its ConstraintLayout root and
 * eight children, one of them a Barrier. inflate creates the tree and passes it to bind. bind
 * resolves each id in turn and throws a NullPointerException naming the first that is missing. The
 * constructor runs only when all eight are found. Callers then work through the fields and attach
 * the row through getRoot.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewTimesheetTimeentryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that positions against the views it references and draws nothing
   * itself; bind still requires it like any other view.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView hourTypeView;

  @NonNull
  public final AppCompatTextView hoursView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatTextView statusView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Private so that instances exist only after bind has found every view.
   */
  private ItemViewTimesheetTimeentryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull AppCompatTextView hourTypeView,
      @NonNull AppCompatTextView hoursView, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatImageButton menuButton, @NonNull AppCompatTextView statusView,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.hourTypeView = hourTypeView;
    this.hoursView = hoursView;
    this.iconView = iconView;
    this.menuButton = menuButton;
    this.statusView = statusView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewTimesheetTimeentryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewTimesheetTimeentryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; addView does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_timesheet_timeentry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTimesheetTimeentryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // barrier is looked up first, so a layout missing both barrier and titleView reports only
      // barrier.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.hourTypeView;
      AppCompatTextView hourTypeView = ViewBindings.findChildViewById(rootView, id);
      if (hourTypeView == null) {
        break missingId;
      }

      id = R.id.hoursView;
      AppCompatTextView hoursView = ViewBindings.findChildViewById(rootView, id);
      if (hoursView == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.statusView;
      AppCompatTextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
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

      // Reached only after all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemViewTimesheetTimeentryBinding((ConstraintLayout) rootView, barrier,
          hourTypeView, hoursView, iconView, menuButton, statusView, subtitleView, titleView);
    }
    // Converts the id to its package:type/name string for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
