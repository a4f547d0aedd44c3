/*
 * Binds item_view_select_clear_buttons, a ConstraintLayout root with two AppCompatButtons and a
 * Guideline, and all three are required. inflate creates the layout and delegates to bind. bind
 * looks the children up in the order button1, button2, guideline and throws on the first one it
 * cannot find.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewSelectClearButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button1;

  @NonNull
  public final AppCompatButton button2;

  @NonNull
  public final Guideline guideline;

  private ItemViewSelectClearButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button1, @NonNull AppCompatButton button2,
      @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSelectClearButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSelectClearButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation happens before any attach, so the returned view is the layout's own root, the view
    // bind expects.
    View root = inflater.inflate(R.layout.item_view_select_clear_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSelectClearButtonsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button1;
      AppCompatButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      AppCompatButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The guideline counts as required like the buttons. A layout without it makes bind throw
      // even when both buttons exist.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      return new ItemViewSelectClearButtonsBinding((ConstraintLayout) rootView, button1, button2,
          guideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Every path that leaves the labeled block reaches this throw, so bind either returns a
    // complete binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
