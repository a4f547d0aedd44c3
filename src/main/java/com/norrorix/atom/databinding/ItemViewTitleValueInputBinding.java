/*
 * Binds the item_view_title_value_input row, a ConstraintLayout root holding a name label, an
 * editable value field, a right-hand label, an error text and a Barrier. Both inflate overloads
 * end in bind. bind resolves all five children by ID and builds the binding only if none is
 * missing; otherwise it throws, naming the first absent view. Each reference is final and stays
 * bound to the view found at that time.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemViewTitleValueInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a layout helper, not a drawn view. It is still required here, so
   * bind fails if the layout has none under this ID.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView errorTextView;

  @NonNull
  public final AppCompatTextView nameView;

  /**
   * A MaterialTextView, unlike the AppCompat text views beside it, so a view of another class
   * under this ID fails when assigned in bind.
   */
  @NonNull
  public final MaterialTextView rightLabelView;

  /**
   * The one editable child, an AppCompatEditText where the value is typed.
   */
  @NonNull
  public final AppCompatEditText valueInputView;

  private ItemViewTitleValueInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull AppCompatTextView errorTextView,
      @NonNull AppCompatTextView nameView, @NonNull MaterialTextView rightLabelView,
      @NonNull AppCompatEditText valueInputView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.errorTextView = errorTextView;
    this.nameView = nameView;
    this.rightLabelView = rightLabelView;
    this.valueInputView = valueInputView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewTitleValueInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewTitleValueInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation. Attaching is a separate step below,
    // run only when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_title_value_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTitleValueInputBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Lookups run barrier, errorTextView, nameView, rightLabelView, then valueInputView; any null
    // breaks out before the constructor.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      AppCompatTextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.nameView;
      AppCompatTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.rightLabelView;
      MaterialTextView rightLabelView = ViewBindings.findChildViewById(rootView, id);
      if (rightLabelView == null) {
        break missingId;
      }

      id = R.id.valueInputView;
      AppCompatEditText valueInputView = ViewBindings.findChildViewById(rootView, id);
      if (valueInputView == null) {
        break missingId;
      }

      return new ItemViewTitleValueInputBinding((ConstraintLayout) rootView, barrier, errorTextView,
          nameView, rightLabelView, valueInputView);
    }
    // id is the first ID that failed. If the first four resolve but valueInputView does not, the
    // message ends in id/valueInputView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
