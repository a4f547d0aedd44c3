/*
 * Binds the item_view_timesheet_calendar_day layout, a ConstraintLayout holding three text views
 * for the date, the day and that day's hours. inflate builds the tree and passes it to bind. bind
 * looks up the three views by id and throws a NullPointerException naming the first one missing;
 * otherwise it wraps them in a new binding.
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

public final class ItemViewTimesheetCalendarDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dateView;

  @NonNull
  public final AppCompatTextView dayView;

  @NonNull
  public final AppCompatTextView hoursOfDayView;

  private ItemViewTimesheetCalendarDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dateView, @NonNull AppCompatTextView dayView,
      @NonNull AppCompatTextView hoursOfDayView) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.dayView = dayView;
    this.hoursOfDayView = hoursOfDayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewTimesheetCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewTimesheetCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; addView attaches afterwards, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_timesheet_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTimesheetCalendarDayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // dateView is looked up first, so a layout lacking both dateView and hoursOfDayView reports
      // only dateView.
      id = R.id.dateView;
      AppCompatTextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.dayView;
      AppCompatTextView dayView = ViewBindings.findChildViewById(rootView, id);
      if (dayView == null) {
        break missingId;
      }

      id = R.id.hoursOfDayView;
      AppCompatTextView hoursOfDayView = ViewBindings.findChildViewById(rootView, id);
      if (hoursOfDayView == null) {
        break missingId;
      }

      // Reached only when all three were found; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ItemViewTimesheetCalendarDayBinding((ConstraintLayout) rootView, dateView, dayView,
          hoursOfDayView);
    }
    // Resolves the id to its package:type/name form so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
