/*
 * Binds item_view_offline_map_header, a ConstraintLayout with a drag bar text view and a title and
 * value pair for a total estimate. Both inflate overloads hand the new root to bind, which
 * resolves the three children in order. A holder is returned only when all three exist.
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

public final class ItemViewOfflineMapHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dragBarView;

  @NonNull
  public final AppCompatTextView totalEstimationTitle;

  @NonNull
  public final AppCompatTextView totalEstimationValue;

  private ItemViewOfflineMapHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dragBarView, @NonNull AppCompatTextView totalEstimationTitle,
      @NonNull AppCompatTextView totalEstimationValue) {
    this.rootView = rootView;
    this.dragBarView = dragBarView;
    this.totalEstimationTitle = totalEstimationTitle;
    this.totalEstimationValue = totalEstimationValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewOfflineMapHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewOfflineMapHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit addView below does that, so a true attachToParent
    // with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_view_offline_map_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewOfflineMapHeaderBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which goes into the error message.
    int id;
    // Lookups stop at the first missing child. If totalEstimationTitle is absent,
    // totalEstimationValue is never searched and the message names the title.
    missingId: {
      id = R.id.dragBarView;
      AppCompatTextView dragBarView = ViewBindings.findChildViewById(rootView, id);
      if (dragBarView == null) {
        break missingId;
      }

      id = R.id.totalEstimationTitle;
      AppCompatTextView totalEstimationTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalEstimationTitle == null) {
        break missingId;
      }

      id = R.id.totalEstimationValue;
      AppCompatTextView totalEstimationValue = ViewBindings.findChildViewById(rootView, id);
      if (totalEstimationValue == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root has another type.
      return new ItemViewOfflineMapHeaderBinding((ConstraintLayout) rootView, dragBarView,
          totalEstimationTitle, totalEstimationValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
