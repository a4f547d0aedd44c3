/*
 * Gives typed access to the view_schedule_calendar_header layout: a ConstraintLayout root holding
 * eight AppCompatTextView children. bind finds dateView, then day1 through day7, and passes them
 * to the private constructor. ViewScheduleCalendarBinding.bind also calls this bind, on its
 * calendarHeaderContainer child. So the same id and root-class rules apply when the header is
 * included in the calendar layout.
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

public final class ViewScheduleCalendarHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dateView;

  /**
   * The seven day views are separate fields with no array or list, so code that updates them all
   * must name each one.
   */
  @NonNull
  public final AppCompatTextView day1;

  @NonNull
  public final AppCompatTextView day2;

  @NonNull
  public final AppCompatTextView day3;

  @NonNull
  public final AppCompatTextView day4;

  @NonNull
  public final AppCompatTextView day5;

  @NonNull
  public final AppCompatTextView day6;

  @NonNull
  public final AppCompatTextView day7;

  private ViewScheduleCalendarHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dateView, @NonNull AppCompatTextView day1,
      @NonNull AppCompatTextView day2, @NonNull AppCompatTextView day3,
      @NonNull AppCompatTextView day4, @NonNull AppCompatTextView day5,
      @NonNull AppCompatTextView day6, @NonNull AppCompatTextView day7) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.day1 = day1;
    this.day2 = day2;
    this.day3 = day3;
    this.day4 = day4;
    this.day5 = day5;
    this.day6 = day6;
    this.day7 = day7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScheduleCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScheduleCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching waits for the attachToParent check.
    View root = inflater.inflate(R.layout.view_schedule_calendar_header, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScheduleCalendarHeaderBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    // The order is dateView, then day1 up to day7, and the first null ends the search. For
    // example, with day3 and day6 both absent, the message names day3 alone.
    missingId: {
      id = R.id.dateView;
      AppCompatTextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.day1;
      // A child with this id that is not an AppCompatTextView throws ClassCastException on
      // assignment, since the generic lookup casts to the declared type.
      AppCompatTextView day1 = ViewBindings.findChildViewById(rootView, id);
      if (day1 == null) {
        break missingId;
      }

      id = R.id.day2;
      AppCompatTextView day2 = ViewBindings.findChildViewById(rootView, id);
      if (day2 == null) {
        break missingId;
      }

      id = R.id.day3;
      AppCompatTextView day3 = ViewBindings.findChildViewById(rootView, id);
      if (day3 == null) {
        break missingId;
      }

      id = R.id.day4;
      AppCompatTextView day4 = ViewBindings.findChildViewById(rootView, id);
      if (day4 == null) {
        break missingId;
      }

      id = R.id.day5;
      AppCompatTextView day5 = ViewBindings.findChildViewById(rootView, id);
      if (day5 == null) {
        break missingId;
      }

      id = R.id.day6;
      AppCompatTextView day6 = ViewBindings.findChildViewById(rootView, id);
      if (day6 == null) {
        break missingId;
      }

      id = R.id.day7;
      AppCompatTextView day7 = ViewBindings.findChildViewById(rootView, id);
      if (day7 == null) {
        break missingId;
      }

      // The root cast runs after all eight text views were found. From the calendar binding, a
      // container that is not a ConstraintLayout fails here.
      return new ViewScheduleCalendarHeaderBinding((ConstraintLayout) rootView, dateView, day1, day2,
          day3, day4, day5, day6, day7);
    }
    // The stored id is resolved to package:type/entry text, so the message shows a name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
