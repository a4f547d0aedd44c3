/*
 * Binds the item_view_user_group_edit layout: a root ConstraintLayout with a photo, title and
 * subtitle, a number with its label, and plus, minus and delete buttons. Callers get an instance
 * from inflate, which builds the tree from the layout and passes its root on, or from bind on an
 * existing tree. bind checks eight ids one after another and builds the holder only after all
 * eight are found. Otherwise it throws, naming the first missing id. The references are final, so
 * a holder always points at the same views for its whole life.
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

public final class ItemViewUserGroupEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton deleteButton;

  @NonNull
  public final AppCompatImageButton minusButton;

  @NonNull
  public final AppCompatTextView numberLabel;

  @NonNull
  public final AppCompatTextView numberView;

  @NonNull
  public final AppCompatImageView photoView;

  @NonNull
  public final AppCompatImageButton plusButton;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Reachable only through bind, so each argument has already been null-checked.
   */
  private ItemViewUserGroupEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton deleteButton, @NonNull AppCompatImageButton minusButton,
      @NonNull AppCompatTextView numberLabel, @NonNull AppCompatTextView numberView,
      @NonNull AppCompatImageView photoView, @NonNull AppCompatImageButton plusButton,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.minusButton = minusButton;
    this.numberLabel = numberLabel;
    this.numberView = numberView;
    this.photoView = photoView;
    this.plusButton = plusButton;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root keeps no container layout params and stays detached.
   */
  @NonNull
  public static ItemViewUserGroupEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewUserGroupEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value as the inflated item root. The parent is used only to
    // build layout params, and attaching is handled below.
    View root = inflater.inflate(R.layout.item_view_user_group_edit, parent, false);
    // Callers passing true must also pass a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root of rootView must be a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static ItemViewUserGroupEditBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Checks run alphabetically: deleteButton, minusButton, numberLabel, numberView, photoView,
    // plusButton, subtitleView, titleView. If numberView and plusButton are both missing, the
    // exception names numberView.
    missingId: {
      id = R.id.deleteButton;
      AppCompatImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.minusButton;
      AppCompatImageButton minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.numberLabel;
      AppCompatTextView numberLabel = ViewBindings.findChildViewById(rootView, id);
      if (numberLabel == null) {
        break missingId;
      }

      id = R.id.numberView;
      AppCompatTextView numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.photoView;
      AppCompatImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.plusButton;
      AppCompatImageButton plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Only reached when none of the eight lookups came back null.
      return new ItemViewUserGroupEditBinding((ConstraintLayout) rootView, deleteButton, minusButton,
          numberLabel, numberView, photoView, plusButton, subtitleView, titleView);
    }
    // The id kept from the failed step becomes a readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
