/*
 * Gives typed access to the two text views inside the item_view_conversion_unit_selector layout,
 * whose root is a ConstraintLayout. inflate creates the views and calls bind. bind resolves
 * titleView and then unitButton, and it returns a binding only when both exist. Otherwise it
 * throws with the first missing ID.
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

public final class ItemViewConversionUnitSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView unitButton;

  private ItemViewConversionUnitSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView unitButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.unitButton = unitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewConversionUnitSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewConversionUnitSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the layout params. With attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_view_conversion_unit_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewConversionUnitSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.unitButton;
      // unitButton is looked up as an AppCompatTextView. If the view with this ID is of an
      // unrelated class, the assignment throws ClassCastException instead of taking the
      // missing-view path.
      AppCompatTextView unitButton = ViewBindings.findChildViewById(rootView, id);
      if (unitButton == null) {
        break missingId;
      }

      // The ConstraintLayout cast succeeds only when the layout root has that type.
      return new ItemViewConversionUnitSelectorBinding((ConstraintLayout) rootView, titleView,
          unitButton);
    }
    // id still names the lookup that failed. When both views are absent, it is titleView, because
    // titleView is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
