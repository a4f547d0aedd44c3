/*
 * Holds typed references to the root and six child views of the view_bottom_sheet_message layout,
 * found once so callers read fields instead of searching the tree. Both inflate overloads end in
 * bind, and bind is the only caller of the private constructor, so an instance exists only when
 * every view was found; otherwise bind throws.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.textview.MaterialTextView;

public final class ViewBottomSheetMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final View divideLine;

  @NonNull
  public final MaterialTextView messageView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Private so that instances come only from bind, which has already null-checked each argument.
   */
  private ViewBottomSheetMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull View divideLine,
      @NonNull MaterialTextView messageView, @NonNull NestedScrollView scrollView,
      @NonNull ConstraintLayout titleContainer, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.divideLine = divideLine;
    this.messageView = messageView;
    this.scrollView = scrollView;
    this.titleContainer = titleContainer;
    this.titleView = titleView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomSheetMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomSheetMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so parent only supplies layout parameters and the returned
    // view is the layout's own root, which bind needs; addView does any attaching instead. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_bottom_sheet_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomSheetMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before looking it up, so when a lookup yields null and breaks
    // out of this block, id still names the missing view. Lookups run in this fixed order, so if
    // both closeButton and titleView were missing, only closeButton is reported.
    missingId: {
      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.divideLine;
      View divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.messageView;
      MaterialTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ViewBottomSheetMessageBinding((ConstraintLayout) rootView, closeButton, divideLine,
          messageView, scrollView, titleContainer, titleView);
    }
    // getResourceName gives the full name, for example "com.norrorix.atom:id/closeButton".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout lacking any of these ids is caught when it is bound, never as a
    // null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
