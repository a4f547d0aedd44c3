/*
 * Binds a list row that shows an icon, a name, a subtitle and a value, along with a menu button, a
 * second icon button and a right-hand container with its own icon. bind requires all nine children
 * beneath the root, checks them in alphabetical field order and throws for the first that is
 * missing. inflate builds the row from its layout and passes the root to bind. A Barrier is among
 * the bound views, so the layout must give it this ID like any other required child.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewIconNameValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Despite the similar name, iconView2 is an image button while iconView is a plain image view.
   */
  @NonNull
  public final AppCompatImageButton iconView2;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatTextView nameView;

  /**
   * rightContainer is a ConstraintLayout beneath the root; rightIcon is looked up from the root
   * rather than from this container, so it is found wherever it sits in the tree.
   */
  @NonNull
  public final ConstraintLayout rightContainer;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView valueView;

  /**
   * nameView, subtitleView and valueView share a type, as do iconView2 and menuButton, so only
   * argument order keeps each view in its own field.
   */
  private ItemViewIconNameValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatImageButton iconView2, @NonNull AppCompatImageButton menuButton,
      @NonNull AppCompatTextView nameView, @NonNull ConstraintLayout rightContainer,
      @NonNull AppCompatImageView rightIcon, @NonNull AppCompatTextView subtitleView,
      @NonNull AppCompatTextView valueView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.iconView = iconView;
    this.iconView2 = iconView2;
    this.menuButton = menuButton;
    this.nameView = nameView;
    this.rightContainer = rightContainer;
    this.rightIcon = rightIcon;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewIconNameValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewIconNameValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row's own root for bind; attaching happens only through the
    // addView below.
    View root = inflater.inflate(R.layout.item_view_icon_name_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewIconNameValueBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves the first missing ID for the message built
      // after the block.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.iconView2;
      AppCompatImageButton iconView2 = ViewBindings.findChildViewById(rootView, id);
      if (iconView2 == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.nameView;
      AppCompatTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.rightContainer;
      ConstraintLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.valueView;
      AppCompatTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // All nine views are non-null by this point; only the root cast can still fail.
      return new ItemViewIconNameValueBinding((ConstraintLayout) rootView, barrier, iconView,
          iconView2, menuButton, nameView, rightContainer, rightIcon, subtitleView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
