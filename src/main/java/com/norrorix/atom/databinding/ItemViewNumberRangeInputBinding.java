/*
 * Binds item_view_number_range_input, a ConstraintLayout with start and end text fields, each
 * wrapped in a TextInputLayout, plus an error text and a barrier. The inflate overloads delegate
 * to bind, which resolves all six children in a fixed order. bind returns a holder only when every
 * child exists, so each public field is usable right after creation.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemViewNumberRangeInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper rather than visible content, yet it is required like the
   * rest, so a layout without R.id.barrier makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextInputLayout endValueInputLayout;

  @NonNull
  public final TextInputEditText endValueInputView;

  @NonNull
  public final AppCompatTextView errMessageView;

  @NonNull
  public final TextInputLayout startValueInputLayout;

  @NonNull
  public final TextInputEditText startValueInputView;

  private ItemViewNumberRangeInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextInputLayout endValueInputLayout,
      @NonNull TextInputEditText endValueInputView, @NonNull AppCompatTextView errMessageView,
      @NonNull TextInputLayout startValueInputLayout,
      @NonNull TextInputEditText startValueInputView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.endValueInputLayout = endValueInputLayout;
    this.endValueInputView = endValueInputView;
    this.errMessageView = errMessageView;
    this.startValueInputLayout = startValueInputLayout;
    this.startValueInputView = startValueInputView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewNumberRangeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewNumberRangeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the addView call below, so with attachToParent true parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_view_number_range_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewNumberRangeInputBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which goes into the error message.
    int id;
    // Only the first missing child in this order is reported. For example, a layout lacking both
    // endValueInputView and startValueInputLayout fails with the endValueInputView name, since
    // that lookup comes first.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.endValueInputLayout;
      TextInputLayout endValueInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (endValueInputLayout == null) {
        break missingId;
      }

      id = R.id.endValueInputView;
      TextInputEditText endValueInputView = ViewBindings.findChildViewById(rootView, id);
      if (endValueInputView == null) {
        break missingId;
      }

      id = R.id.errMessageView;
      AppCompatTextView errMessageView = ViewBindings.findChildViewById(rootView, id);
      if (errMessageView == null) {
        break missingId;
      }

      id = R.id.startValueInputLayout;
      TextInputLayout startValueInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (startValueInputLayout == null) {
        break missingId;
      }

      id = R.id.startValueInputView;
      TextInputEditText startValueInputView = ViewBindings.findChildViewById(rootView, id);
      if (startValueInputView == null) {
        break missingId;
      }

      // Built only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemViewNumberRangeInputBinding((ConstraintLayout) rootView, barrier,
          endValueInputLayout, endValueInputView, errMessageView, startValueInputLayout,
          startValueInputView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
