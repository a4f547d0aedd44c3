/*
 * Binds one day cell of a home calendar week: a date text, a day text, a mark image and a day
 * container. bind looks up dateView, dayView and mark beneath the root in that order and throws on
 * the first that is missing. The week binding calls this same bind for each nested day cell, so it
 * must work on a subtree that is already inflated as well as on a freshly inflated one.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewHomeCalendarDayOfWeekBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dateView;

  /**
   * dayContainer and rootView refer to the same ConstraintLayout object, because bind assigns both
   * from the root.
   */
  @NonNull
  public final ConstraintLayout dayContainer;

  @NonNull
  public final AppCompatTextView dayView;

  @NonNull
  public final AppCompatImageView mark;

  private ItemViewHomeCalendarDayOfWeekBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dateView, @NonNull ConstraintLayout dayContainer,
      @NonNull AppCompatTextView dayView, @NonNull AppCompatImageView mark) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.dayContainer = dayContainer;
    this.dayView = dayView;
    this.mark = mark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHomeCalendarDayOfWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHomeCalendarDayOfWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root, which is the view bind expects.
    View root = inflater.inflate(R.layout.item_view_home_calendar_day_of_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHomeCalendarDayOfWeekBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.dateView;
      AppCompatTextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      // The root itself serves as dayContainer instead of being searched for, so no null check is
      // needed; a root of any other type fails this cast.
      ConstraintLayout dayContainer = (ConstraintLayout) rootView;

      id = R.id.dayView;
      AppCompatTextView dayView = ViewBindings.findChildViewById(rootView, id);
      if (dayView == null) {
        break missingId;
      }

      id = R.id.mark;
      AppCompatImageView mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      return new ItemViewHomeCalendarDayOfWeekBinding((ConstraintLayout) rootView, dateView,
          dayContainer, dayView, mark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
