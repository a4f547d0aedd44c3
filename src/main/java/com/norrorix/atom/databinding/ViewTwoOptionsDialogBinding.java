/*
 * Binds a dialog layout to typed, non-null fields: a title, a close button, two image buttons with
 * labels, a divider, a guideline and two inner ConstraintLayouts. inflate builds the tree and
 * passes its root to bind. bind resolves the ten children by id in a fixed order and builds the
 * binding through the private constructor only when all of them exist. The first absent id stops
 * the search and is reported by name in a NullPointerException.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewTwoOptionsDialogBinding implements ViewBinding {
  /**
   * Root of the layout, cast from the view given to bind. The constraintLayout field is a separate
   * child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton button1;

  /**
   * A ConstraintLayout child found by its own id, separate from button1; both must exist for bind
   * to succeed.
   */
  @NonNull
  public final ConstraintLayout button1Container;

  @NonNull
  public final AppCompatImageButton button2;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View dividerView;

  /**
   * A ConstraintLayout helper, yet bind still requires it to be present like any other child.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView labelView1;

  @NonNull
  public final AppCompatTextView labelView2;

  @NonNull
  public final AppCompatTextView titleView;

  private ViewTwoOptionsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton button1, @NonNull ConstraintLayout button1Container,
      @NonNull AppCompatImageButton button2, @NonNull AppCompatImageButton closeButton,
      @NonNull ConstraintLayout constraintLayout, @NonNull View dividerView,
      @NonNull Guideline guideline, @NonNull AppCompatTextView labelView1,
      @NonNull AppCompatTextView labelView2, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button1Container = button1Container;
    this.button2 = button2;
    this.closeButton = closeButton;
    this.constraintLayout = constraintLayout;
    this.dividerView = dividerView;
    this.guideline = guideline;
    this.labelView1 = labelView1;
    this.labelView2 = labelView2;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwoOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwoOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout's own top view; a non-null parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.view_two_options_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTwoOptionsDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing breaks out to the error.
    int id;
    // If labelView2 is absent, the first eight lookups pass, id becomes R.id.labelView2, and the
    // message names it. titleView is then never searched for.
    missingId: {
      id = R.id.button1;
      // The generic lookup casts to the variable's type, so a view with this id but an
      // incompatible class throws ClassCastException instead of breaking out.
      AppCompatImageButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button1Container;
      ConstraintLayout button1Container = ViewBindings.findChildViewById(rootView, id);
      if (button1Container == null) {
        break missingId;
      }

      id = R.id.button2;
      AppCompatImageButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // Typed as plain View, so a view of any class with this id satisfies the lookup.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.labelView1;
      AppCompatTextView labelView1 = ViewBindings.findChildViewById(rootView, id);
      if (labelView1 == null) {
        break missingId;
      }

      id = R.id.labelView2;
      AppCompatTextView labelView2 = ViewBindings.findChildViewById(rootView, id);
      if (labelView2 == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed.
      return new ViewTwoOptionsDialogBinding((ConstraintLayout) rootView, button1,
          button1Container, button2, closeButton, constraintLayout, dividerView, guideline,
          labelView1, labelView2, titleView);
    }
    // Resolved only on failure. getResourceName gives the id's package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
