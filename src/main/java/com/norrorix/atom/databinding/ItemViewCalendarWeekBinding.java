/*
 * Wraps the item_view_calendar_week layout, whose root is a RecyclerView. bind only casts the
 * root, so nestedRecyclerView and getRoot refer to the same object.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norrorix.atom.R;

public final class ItemViewCalendarWeekBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView nestedRecyclerView;

  private ItemViewCalendarWeekBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView nestedRecyclerView) {
    this.rootView = rootView;
    this.nestedRecyclerView = nestedRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewCalendarWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewCalendarWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only provides layout params; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.item_view_calendar_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCalendarWeekBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so this check keeps a null root from yielding a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    RecyclerView nestedRecyclerView = (RecyclerView) rootView;

    return new ItemViewCalendarWeekBinding((RecyclerView) rootView, nestedRecyclerView);
  }
}
