/*
 * Binds the item_view_menu_list layout, which is an icon, a title and a menu button in a
 * ConstraintLayout. inflate creates the tree and passes it to bind. bind finds the three children
 * by ID, and the private constructor stores them in final fields. Unlike ItemViewMenuItemBinding,
 * it has no subtitle.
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

public final class ItemViewMenuListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Typed as an image view, as in ItemViewMenuItemBinding, so the layout must place an
   * AppCompatImageView or a subclass at this ID.
   */
  @NonNull
  public final AppCompatImageView menuButton;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewMenuListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatImageView menuButton,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.menuButton = menuButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root from inflate or bind, unchanged.
    return rootView;
  }

  @NonNull
  public static ItemViewMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent, which the caller must add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that only addView attaches the root, and that requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_view_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMenuListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // If menuButton and titleView are both missing, this check fails first and the message names
      // menuButton.
      id = R.id.menuButton;
      AppCompatImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // All three lookups succeeded; the cast still requires the root to be a ConstraintLayout.
      return new ItemViewMenuListBinding((ConstraintLayout) rootView, iconView, menuButton,
          titleView);
    }
    // id holds the ID assigned just before the null lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
