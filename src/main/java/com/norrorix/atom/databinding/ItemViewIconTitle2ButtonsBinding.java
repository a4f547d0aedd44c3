/*
 * Gives typed access to the two buttons, icon and title of one item_view_icon_title_2_buttons
 * layout. Both inflate overloads end in bind, which finds each required child under the root once
 * and either builds the binding or throws naming the first missing id. Callers then read the
 * public final fields instead of looking views up again.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

/**
 * Only bind calls the private constructor, so every field of a returned binding is non-null.
 */
public final class ItemViewIconTitle2ButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button1;

  @NonNull
  public final AppCompatButton button2;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewIconTitle2ButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button1, @NonNull AppCompatButton button2,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewIconTitle2ButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // The row comes back detached, and with no parent the inflater applies no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewIconTitle2ButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent with false lets the inflater build layout params from it while the attach is
    // left to addView below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_icon_title_2_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewIconTitle2ButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button1;
      // The result's declared type is cast on assignment, so a child with this id but another view
      // class throws ClassCastException.
      AppCompatButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      AppCompatButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root itself must be a ConstraintLayout or
      // this cast fails.
      return new ItemViewIconTitle2ButtonsBinding((ConstraintLayout) rootView, button1, button2,
          iconView, titleView);
    }
    // With no button1, the message ends in a name such as "com.norrorix.atom:id/button1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
