/*
 * Gives typed access to one item_view_icon_title_number_edit row: an icon, a title, a number text
 * view, and minus and plus image buttons. inflate builds the row from the layout resource and
 * hands its root to bind. bind looks up the five ids in order and returns a binding only when all
 * exist. Nothing here wires the buttons to the number; the fields are plain references for callers
 * to use.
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

/**
 * Immutable holder: every field is final and set once by the private constructor.
 */
public final class ItemViewIconTitleNumberEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatImageButton minusButton;

  @NonNull
  public final AppCompatTextView numberView;

  @NonNull
  public final AppCompatImageButton plusButton;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Only bind calls this, after each argument was checked against null.
   */
  private ItemViewIconTitleNumberEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatImageButton minusButton,
      @NonNull AppCompatTextView numberView, @NonNull AppCompatImageButton plusButton,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.minusButton = minusButton;
    this.numberView = numberView;
    this.plusButton = plusButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewIconTitleNumberEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewIconTitleNumberEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the row itself, since an attaching inflate
    // would hand back parent instead; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_icon_title_number_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewIconTitleNumberEditBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.minusButton;
      // minusButton and plusButton share the AppCompatImageButton type, so swapping their ids in
      // the layout would still bind without error.
      AppCompatImageButton minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.numberView;
      AppCompatTextView numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.plusButton;
      AppCompatImageButton plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemViewIconTitleNumberEditBinding((ConstraintLayout) rootView, iconView,
          minusButton, numberView, plusButton, titleView);
    }
    // When several ids are missing, only the first in lookup order is reported, iconView before
    // minusButton and so on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
