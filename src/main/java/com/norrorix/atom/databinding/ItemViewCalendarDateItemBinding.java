/*
 * Wraps the item_view_calendar_date_item layout, whose root is itself an AppCompatTextView. No
 * child lookup happens: bind casts the root, and titleView and getRoot return the same object.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.norrorix.atom.R;

public final class ItemViewCalendarDateItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewCalendarDateItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewCalendarDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewCalendarDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent only supplies layout params, and a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_view_calendar_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCalendarDateItemBinding bind(@NonNull View rootView) {
    // Needed because casting null does not throw, so without this check a binding with null fields
    // would be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the title view itself; a root of any other type throws ClassCastException here.
    AppCompatTextView titleView = (AppCompatTextView) rootView;

    return new ItemViewCalendarDateItemBinding((AppCompatTextView) rootView, titleView);
  }
}
