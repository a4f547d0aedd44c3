/*
 * Binds the item_view_title_subtitle_value row, a ConstraintLayout root with an indicator image
 * and title, subtitle and value text views. inflate builds the tree and passes its root to bind.
 * bind finds the four children in a fixed order and calls the private constructor only when every
 * lookup succeeds. The stored references are final, so they stay tied to the views from that
 * single bind.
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

public final class ItemViewTitleSubtitleValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An AppCompatImageView, and the only non-text child in this row.
   */
  @NonNull
  public final AppCompatImageView indicatorView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView valueView;

  /**
   * Private, so bind is the sole way in, and only after all four lookups pass.
   */
  private ItemViewTitleSubtitleValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView indicatorView, @NonNull AppCompatTextView subtitleView,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView valueView) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewTitleSubtitleValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so no parent-specific layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewTitleSubtitleValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root fitting layout params while leaving it detached. It is
    // added below only when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_title_subtitle_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTitleSubtitleValueBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Lookups run indicatorView, subtitleView, titleView, then valueView; the first null leaves
    // the block and skips the constructor.
    missingId: {
      id = R.id.indicatorView;
      AppCompatImageView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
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

      id = R.id.valueView;
      AppCompatTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root and throws ClassCastException for any other root
      // type.
      return new ItemViewTitleSubtitleValueBinding((ConstraintLayout) rootView, indicatorView,
          subtitleView, titleView, valueView);
    }
    // Names the view that stopped the lookups. For example, if the first three are found and
    // valueView is not, the message ends in id/valueView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
