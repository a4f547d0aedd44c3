/*
 * Wraps an inflated calendar-day item layout and exposes its three text views as typed fields, so
 * callers need no repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind, which finds each child by id, stops at the first one missing, and otherwise hands all of
 * them to the private constructor.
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

public final class ItemViewCalendarDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dateView;

  @NonNull
  public final AppCompatTextView dayView;

  @NonNull
  public final AppCompatTextView hoursOfDayView;

  private ItemViewCalendarDayBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemViewCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached, and the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so that bind always receives the layout's own root
    // and not the parent; the parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.item_view_calendar_day, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCalendarDayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first absent view, so if dayView and
    // hoursOfDayView are both missing, the message names dayView.
    missingId: {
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

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemViewCalendarDayBinding((ConstraintLayout) rootView, dateView, dayView,
          hoursOfDayView);
    }
    // This is reached only through a break, so id still holds the id of the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
