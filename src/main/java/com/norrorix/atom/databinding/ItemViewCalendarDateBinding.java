/*
 * Holds typed references to the views of the item_view_calendar_date layout: a date label, a
 * nested RecyclerView list and a mask view, under a ConstraintLayout root. Both inflate overloads
 * end in bind, which looks up the three children in order and throws on the first one it cannot
 * find. A returned binding therefore has all three fields non-null.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewCalendarDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView dateListView;

  @NonNull
  public final AppCompatTextView dateView;

  /**
   * Typed as plain View, so the lookup accepts whatever widget the layout puts under this id.
   */
  @NonNull
  public final View maskView;

  private ItemViewCalendarDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dateListView, @NonNull AppCompatTextView dateView,
      @NonNull View maskView) {
    this.rootView = rootView;
    this.dateListView = dateListView;
    this.dateView = dateView;
    this.maskView = maskView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewCalendarDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewCalendarDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout params; the optional attach is
    // done by hand below.
    View root = inflater.inflate(R.layout.item_view_calendar_date, parent, false);
    // attachToParent set to true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCalendarDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The list is checked first, so when it is missing, the error names dateListView even if the
      // other views are absent too.
      id = R.id.dateListView;
      RecyclerView dateListView = ViewBindings.findChildViewById(rootView, id);
      if (dateListView == null) {
        break missingId;
      }

      id = R.id.dateView;
      AppCompatTextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new ItemViewCalendarDateBinding((ConstraintLayout) rootView, dateListView, dateView,
          maskView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
