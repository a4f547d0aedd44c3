/*
 * Holds typed references to the four required children of R.layout.item_view_2_buttons: two
 * buttons, an image button and a guideline, all under a ConstraintLayout root. inflate loads the
 * layout and hands it to bind. bind looks the children up in declaration order and either builds
 * the holder or throws with the name of the first id it could not find.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemView2ButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button1;

  @NonNull
  public final AppCompatButton button2;

  @NonNull
  public final AppCompatImageButton clearButton1;

  /**
   * A Guideline is a ConstraintLayout positioning helper. It is still required here, so a layout
   * without it fails binding just like a layout missing one of the buttons.
   */
  @NonNull
  public final Guideline guideline;

  private ItemView2ButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button1, @NonNull AppCompatButton button2,
      @NonNull AppCompatImageButton clearButton1, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.clearButton1 = clearButton1;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemView2ButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemView2ButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_2_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemView2ButtonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if button2 is missing, button1 resolves, id becomes R.id.button2, and the break
    // skips the constructor. The thrown message then names button2's resource, and clearButton1
    // and guideline are never searched for.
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

      id = R.id.clearButton1;
      AppCompatImageButton clearButton1 = ViewBindings.findChildViewById(rootView, id);
      if (clearButton1 == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root class throws
      // ClassCastException.
      return new ItemView2ButtonsBinding((ConstraintLayout) rootView, button1, button2,
          clearButton1, guideline);
    }
    // id still holds the value from the failed check. getResourceName turns it into a readable
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
