/*
 * Binds the item_view_polyline_address layout, a ConstraintLayout root holding a delete image
 * button and two text views, and exposes those views as final fields. Both inflate overloads end
 * in bind, which can also be called on a root inflated elsewhere. The constructor is private, so
 * bind is the only way to get an instance, and it throws rather than build one with a null field.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewPolylineAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton deleteButton;

  @NonNull
  public final AppCompatTextView numberView;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewPolylineAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton deleteButton, @NonNull AppCompatTextView numberView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.numberView = numberView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPolylineAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPolylineAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become layout params, but attach stays
    // false. With attach true, LayoutInflater would return the parent, and bind would then search
    // the wrong view.
    View root = inflater.inflate(R.layout.item_view_polyline_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPolylineAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.deleteButton;
      AppCompatImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.numberView;
      AppCompatTextView numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed. A missing child is therefore reported
      // before a root of the wrong type, which would throw ClassCastException here.
      return new ItemViewPolylineAddressBinding((ConstraintLayout) rootView, deleteButton,
          numberView, titleView);
    }
    // id still holds the lookup that failed. For example, if deleteButton is found but numberView
    // is not, the message ends in the name of R.id.numberView, in the form package:id/numberView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
