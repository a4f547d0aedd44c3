/*
 * Holds typed references to the views of the item_view_top_label_title layout, so callers reach
 * its buttons, icon, containers and text views without repeated lookups. The inflate methods build
 * the tree from that layout and hand its root to bind; bind can also be called directly on a tree
 * inflated elsewhere. bind resolves eight child ids in a fixed order and constructs the holder
 * only when each one is found. Otherwise it throws an exception naming the first missing id. All
 * references are final and set once in the constructor.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewTopLabelTitleBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonViewMore;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatImageButton rightButton;

  @NonNull
  public final AppCompatTextView subtextView;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView topLabelView;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private ItemViewTopLabelTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonViewMore, @NonNull ConstraintLayout contentContainer,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatImageButton rightButton,
      @NonNull AppCompatTextView subtextView, @NonNull ConstraintLayout titleContainer,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView topLabelView) {
    this.rootView = rootView;
    this.buttonViewMore = buttonViewMore;
    this.contentContainer = contentContainer;
    this.iconView = iconView;
    this.rightButton = rightButton;
    this.subtextView = subtextView;
    this.titleContainer = titleContainer;
    this.titleView = titleView;
    this.topLabelView = topLabelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root element are not turned into layout
   * params, and the root is left detached for the caller to add.
   */
  @NonNull
  public static ItemViewTopLabelTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewTopLabelTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params. Attachment is false
    // so the call returns the inflated root itself rather than the parent, and the attaching is
    // done below instead.
    View root = inflater.inflate(R.layout.item_view_top_label_title, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The tree's root must be a ConstraintLayout, or the cast in the return statement throws
   * ClassCastException.
   */
  @NonNull
  public static ItemViewTopLabelTitleBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in alphabetical order of id name, so when several views are absent the error
    // names the earliest. For example, if titleView and topLabelView are both missing, the message
    // cites titleView.
    missingId: {
      id = R.id.buttonViewMore;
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

      id = R.id.rightButton;
      AppCompatImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.subtextView;
      AppCompatTextView subtextView = ViewBindings.findChildViewById(rootView, id);
      if (subtextView == null) {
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

      id = R.id.topLabelView;
      AppCompatTextView topLabelView = ViewBindings.findChildViewById(rootView, id);
      if (topLabelView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views, which is what lets every field be
      // declared non-null.
      return new ItemViewTopLabelTitleBinding((ConstraintLayout) rootView, buttonViewMore,
          contentContainer, iconView, rightButton, subtextView, titleContainer, titleView,
          topLabelView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
