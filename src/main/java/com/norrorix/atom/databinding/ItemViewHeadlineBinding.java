/*
 * Binds a headline row that holds a title text and two image buttons, a check button and a clear
 * button. bind finds the three children under the root in that order and throws, naming the first
 * one that is missing. inflate builds the view tree from the layout and hands its root to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewHeadlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * checkButton and clearButton share a type, so only the constructor's argument order tells them
   * apart.
   */
  @NonNull
  public final AppCompatImageButton checkButton;

  @NonNull
  public final AppCompatImageButton clearButton;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewHeadlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton checkButton, @NonNull AppCompatImageButton clearButton,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.checkButton = checkButton;
    this.clearButton = clearButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHeadlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given parent-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_headline, parent, false);
    // Passing true for attachToParent with a null parent fails at addView, so callers that attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHeadlineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step records the ID before looking it up, so after a break id names the view that was
      // not found.
      id = R.id.checkButton;
      AppCompatImageButton checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.clearButton;
      AppCompatImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout.
      return new ItemViewHeadlineBinding((ConstraintLayout) rootView, checkButton, clearButton,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
