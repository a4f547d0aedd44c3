/*
 * Binds one option row from item_view_custom_field_list_option, whose root is a LinearLayout,
 * exposing a checkbox, a radio button, a label and the row itself. inflate produces the tree and
 * calls bind. bind resolves the checkbox and label by ID, takes the row directly from the root,
 * then resolves the radio button. Both the checkbox and the radio button are required, so the
 * layout must contain both for a binding to be built.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class ItemViewCustomFieldListOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final AppCompatTextView labelView;

  /**
   * Not looked up by ID. It is the root view itself, so it can never be reported missing.
   */
  @NonNull
  public final LinearLayout optionRow;

  @NonNull
  public final MaterialRadioButton radioButton;

  private ItemViewCustomFieldListOptionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox checkBox, @NonNull AppCompatTextView labelView,
      @NonNull LinearLayout optionRow, @NonNull MaterialRadioButton radioButton) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.labelView = labelView;
    this.optionRow = optionRow;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewCustomFieldListOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewCustomFieldListOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_view_custom_field_list_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCustomFieldListOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.labelView;
      AppCompatTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The root itself is the row. This cast runs before the radioButton lookup, so a root that
      // is not a LinearLayout throws ClassCastException even if the radio button is absent.
      LinearLayout optionRow = (LinearLayout) rootView;

      id = R.id.radioButton;
      MaterialRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The same root is passed twice, once as the root and once as optionRow.
      return new ItemViewCustomFieldListOptionBinding((LinearLayout) rootView, checkBox, labelView,
          optionRow, radioButton);
    }
    // Only checkBox, labelView or radioButton can end up here. A missing label, for example, gives
    // a message ending in id/labelView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
