/*
 * Gives typed access to the icon, Material switch and title of one item_view_icon_title_switch
 * row. Both inflate overloads feed bind, which finds the three ids under the root in order and
 * throws on the first absent one, so a returned binding always holds all three views.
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
import com.google.android.material.materialswitch.MaterialSwitch;

public final class ItemViewIconTitleSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * switchView is a MaterialSwitch from the Material Components library, so its layout entry must
   * use that class or the typed lookup fails.
   */
  @NonNull
  public final MaterialSwitch switchView;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewIconTitleSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull MaterialSwitch switchView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.switchView = switchView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewIconTitleSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewIconTitleSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the root is added through
    // parent.addView rather than by the inflater.
    View root = inflater.inflate(R.layout.item_view_icon_title_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewIconTitleSwitchBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.switchView;
      MaterialSwitch switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast is the last check: three found views still fail if the layout root is not a
      // ConstraintLayout.
      return new ItemViewIconTitleSwitchBinding((ConstraintLayout) rootView, iconView, switchView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An absent switchView, for example, yields a message ending in its resource name rather than
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
