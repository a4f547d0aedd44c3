/*
 * Binds the item_view_menu_item layout: an icon, a title, a subtitle and a menu button inside a
 * ConstraintLayout root. inflate builds the tree and calls bind. bind resolves each of the four
 * children by ID, and the private constructor stores them in final public fields. A missing child
 * stops binding with an exception that names its ID.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Declared as an image view, not a button, so the view at this ID must be an AppCompatImageView
   * or a subclass; an AppCompatImageButton there would throw ClassCastException in bind.
   */
  @NonNull
  public final AppCompatImageView menuButton;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatImageView menuButton,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.menuButton = menuButton;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same instance on every call, owned by whoever inflated or bound it.
    return rootView;
  }

  @NonNull
  public static ItemViewMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unparented; the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params for parent without attaching
    // it. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_view_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMenuItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Checks follow the written order, so iconView is reported before the other three when
      // several are missing.
      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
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

      // Reached only after all four lookups succeed; the root must be a ConstraintLayout.
      return new ItemViewMenuItemBinding((ConstraintLayout) rootView, iconView, menuButton,
          subtitleView, titleView);
    }
    // Converts the ID of the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
