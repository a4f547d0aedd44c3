/*
 * Binds R.layout.view_bottom_sheet. inflate creates the tree, and bind resolves eight required
 * children of the ConstraintLayout root: a RecyclerView, a title container with its title, action
 * buttons, a divider and a Barrier. The ids are checked in alphabetical order, so the exception
 * names the first absent child in that order. The holder is built only when every lookup succeeds.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton clearButton;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatButton doneButton;

  /**
   * A Barrier is a layout helper that positions its referenced siblings, but it is a view with an
   * id, so it is looked up and required like any other child.
   */
  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Lookups search the whole subtree below the root, so any children inside this nested
   * ConstraintLayout are still found directly from rootView.
   */
  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final AppCompatTextView titleView;

  private ViewBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton clearButton, @NonNull AppCompatImageButton closeButton,
      @NonNull View dividerView, @NonNull AppCompatButton doneButton, @NonNull Barrier endBarrier,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout titleContainer,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.dividerView = dividerView;
    this.doneButton = doneButton;
    this.endBarrier = endBarrier;
    this.recyclerView = recyclerView;
    this.titleContainer = titleContainer;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, a given parent supplies only layout params; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.view_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clearButton;
      AppCompatButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.doneButton;
      AppCompatButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.endBarrier;
      // A Barrier is still required: if the layout drops it, binding fails here even though
      // nothing else depends on the field.
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // Runs only after all eight lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ViewBottomSheetBinding((ConstraintLayout) rootView, clearButton, closeButton,
          dividerView, doneButton, endBarrier, recyclerView, titleContainer, titleView);
    }
    // For example, if clearButton through doneButton are found but endBarrier is absent, id holds
    // R.id.endBarrier and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
