/*
 * Binds item_view_section_title, a ConstraintLayout root holding a menu image button, a text
 * button and a title view. The inflate overloads funnel into bind, which must find all three
 * children before it constructs the binding. If any one is absent, it throws instead of returning
 * a partial binding, so every public field is non-null once an instance exists.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewSectionTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatButton rightTextButton;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewSectionTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton menuButton, @NonNull AppCompatButton rightTextButton,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.menuButton = menuButton;
    this.rightTextButton = rightTextButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form never attaches and never calls addView, so the caller owns adding
    // getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSectionTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.menuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first failure. If menuButton and titleView were
      // both missing, only menuButton would be named.
      id = R.id.rightTextButton;
      AppCompatButton rightTextButton = ViewBindings.findChildViewById(rootView, id);
      if (rightTextButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemViewSectionTitleBinding((ConstraintLayout) rootView, menuButton,
          rightTextButton, titleView);
    }
    // getResourceName turns the numeric id into readable text. With rightTextButton absent, for
    // example, the exception message ends in :id/rightTextButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
