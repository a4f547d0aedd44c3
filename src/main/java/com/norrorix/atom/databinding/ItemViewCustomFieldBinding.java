/*
 * Binds the item_view_custom_field layout, a ConstraintLayout root holding a view-more button, an
 * inner ConstraintLayout, an icon, a nested RecyclerView, a LinearLayout for options and two text
 * views, to typed final fields. Callers reach bind either directly or through inflate. bind checks
 * the seven child IDs one after another and creates the binding only when all are present.
 * Otherwise it throws, naming the first missing ID. The binding fills nothing in; populating the
 * list, the option container and the labels is left to whoever holds the fields.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewCustomFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonViewMore;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * The nested list arrives without an adapter or layout manager. Both must be set by the caller
   * before items display.
   */
  @NonNull
  public final RecyclerView nestedRecyclerView;

  /**
   * A plain LinearLayout that the binding leaves as inflated. Any option rows must be added to it
   * by the caller.
   */
  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView topLabelView;

  private ItemViewCustomFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonViewMore, @NonNull ConstraintLayout contentContainer,
      @NonNull AppCompatImageView iconView, @NonNull RecyclerView nestedRecyclerView,
      @NonNull LinearLayout optionContainer, @NonNull AppCompatTextView titleView,
      @NonNull AppCompatTextView topLabelView) {
    this.rootView = rootView;
    this.buttonViewMore = buttonViewMore;
    this.contentContainer = contentContainer;
    this.iconView = iconView;
    this.nestedRecyclerView = nestedRecyclerView;
    this.optionContainer = optionContainer;
    this.titleView = titleView;
    this.topLabelView = topLabelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewCustomFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the XML root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewCustomFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent is used only for layout params. Passing true for attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.item_view_custom_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCustomFieldBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonViewMore;
      // The first lookup, so a layout missing several views reports buttonViewMore before any
      // other. The generic result is cast to AppCompatButton at assignment.
      AppCompatButton buttonViewMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewMore == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.nestedRecyclerView;
      RecyclerView nestedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nestedRecyclerView == null) {
        break missingId;
      }

      id = R.id.optionContainer;
      LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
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

      // The ConstraintLayout cast on the root happens only after all seven lookups have passed.
      return new ItemViewCustomFieldBinding((ConstraintLayout) rootView, buttonViewMore,
          contentContainer, iconView, nestedRecyclerView, optionContainer, titleView, topLabelView);
    }
    // Only a break reaches here. For example, a missing optionContainer makes the message end in
    // id/optionContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
