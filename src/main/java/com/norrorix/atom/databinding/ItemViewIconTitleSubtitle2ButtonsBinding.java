/*
 * Wraps one item_view_icon_title_subtitle_2_buttons row, exposing two image buttons, an icon, a
 * subtitle and a title as public final fields. Callers inflate it or pass an existing root to
 * bind. bind resolves each of the five ids beneath the root and throws on the first gap, so a
 * binding in hand always has every view.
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

public final class ItemViewIconTitleSubtitle2ButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * button1 and button2 here are image buttons, unlike the text buttons of the same names in
   * ItemViewIconTitle2ButtonsBinding, yet they resolve through the same R.id.button1 and
   * R.id.button2 ids.
   */
  @NonNull
  public final AppCompatImageButton button1;

  @NonNull
  public final AppCompatImageButton button2;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewIconTitleSubtitle2ButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton button1, @NonNull AppCompatImageButton button2,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView subtitleView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // getRoot is the ViewBinding accessor through which callers place this row in a view
    // hierarchy.
    return rootView;
  }

  @NonNull
  public static ItemViewIconTitleSubtitle2ButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewIconTitleSubtitle2ButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attaching waits for addView; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_view_icon_title_subtitle_2_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind can take a root inflated elsewhere as long as the five ids exist below it with matching
   * view classes.
   */
  @NonNull
  public static ItemViewIconTitleSubtitle2ButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button1;
      AppCompatImageButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      AppCompatImageButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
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

      return new ItemViewIconTitleSubtitle2ButtonsBinding((ConstraintLayout) rootView, button1,
          button2, iconView, subtitleView, titleView);
    }
    // For a root missing subtitleView but holding both buttons and the icon, id is
    // R.id.subtitleView here and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
