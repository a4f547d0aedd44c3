/*
 * Binds the item_view_timeentry_workorder layout to final fields for its ConstraintLayout root and
 * nine child views. inflate creates the tree and hands it to bind. bind resolves the ids one after
 * another, in the same order as the constructor's parameters, and stops at the first absent one
 * with a NullPointerException naming it. Two of the bound views, contentContainer and
 * titleContainer, are ConstraintLayouts nested in the root; the rest are text, image and button
 * views. No state is shared between instances, and each binding holds only the views of the tree
 * it was built from.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewTimeentryWorkorderBinding implements ViewBinding {
  /**
   * Private and returned by getRoot with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton clearButton;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final AppCompatTextView descView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatImageButton linkButton;

  @NonNull
  public final AppCompatTextView statusView;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView topLabelView;

  /**
   * Private so that only bind, after checking every view, can create an instance.
   */
  private ItemViewTimeentryWorkorderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton clearButton, @NonNull ConstraintLayout contentContainer,
      @NonNull AppCompatTextView descView, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatImageButton linkButton, @NonNull AppCompatTextView statusView,
      @NonNull ConstraintLayout titleContainer, @NonNull AppCompatTextView titleView,
      @NonNull AppCompatTextView topLabelView) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.contentContainer = contentContainer;
    this.descView = descView;
    this.iconView = iconView;
    this.linkButton = linkButton;
    this.statusView = statusView;
    this.titleContainer = titleContainer;
    this.titleView = titleView;
    this.topLabelView = topLabelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewTimeentryWorkorderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attachment; the caller places the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewTimeentryWorkorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is a separate addView step, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_timeentry_workorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTimeentryWorkorderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Order matters for the report: if clearButton and descView are both absent, id holds
      // R.id.clearButton when the block is left, so only clearButton is named.
      id = R.id.clearButton;
      AppCompatImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.descView;
      AppCompatTextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.linkButton;
      AppCompatImageButton linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.statusView;
      AppCompatTextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      // titleContainer is checked before titleView and topLabelView, so if several of these are
      // absent, only titleContainer is named.
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.topLabelView;
      AppCompatTextView topLabelView = ViewBindings.findChildViewById(rootView, id);
      if (topLabelView == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemViewTimeentryWorkorderBinding((ConstraintLayout) rootView, clearButton,
          contentContainer, descView, iconView, linkButton, statusView, titleContainer, titleView,
          topLabelView);
    }
    // Turns the numeric id into its package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
