/*
 * Holds typed references to the view-more button, icon, menu image button and title of one
 * item_view_icon_title_menu row. Control runs from either inflate overload into bind. bind
 * resolves the four ids in order and either wraps them with the ConstraintLayout root or throws
 * for the first absent id. Only bind creates instances.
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

public final class ItemViewIconTitleMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * buttonViewMore is a text button while menuButton is an image button; both are required, so
   * bind fails if either id is absent.
   */
  @NonNull
  public final AppCompatButton buttonViewMore;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewIconTitleMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonViewMore, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatImageButton menuButton, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.buttonViewMore = buttonViewMore;
    this.iconView = iconView;
    this.menuButton = menuButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind was given, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemViewIconTitleMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewIconTitleMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the row joins parent solely through addView when
    // attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_view_icon_title_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewIconTitleMenuBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup so that a break leaves it holding the id that failed;
      // with buttonViewMore present but iconView absent, the error names iconView.
      id = R.id.buttonViewMore;
      AppCompatButton buttonViewMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewMore == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast is unchecked until here; a root of another class throws ClassCastException even
      // though every child was found.
      return new ItemViewIconTitleMenuBinding((ConstraintLayout) rootView, buttonViewMore, iconView,
          menuButton, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
