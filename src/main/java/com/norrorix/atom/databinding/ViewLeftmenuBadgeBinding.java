/*
 * Binds the left-menu badge layout, whose only required child is the badgeView text view. inflate
 * builds R.layout.view_leftmenu_badge and passes its root to bind. bind either returns a binding
 * holding that root and badgeView, or throws naming the missing id.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewLeftmenuBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView badgeView;

  private ViewLeftmenuBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView badgeView) {
    this.rootView = rootView;
    this.badgeView = badgeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLeftmenuBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view unattached; the caller places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLeftmenuBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.view_leftmenu_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLeftmenuBadgeBinding bind(@NonNull View rootView) {
    // With a single lookup, the missing id is known without a tracking variable, so the check
    // throws in place instead of breaking out of a labeled block.
    AppCompatTextView badgeView = ViewBindings.findChildViewById(rootView, R.id.badgeView);
    if (badgeView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.badgeView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Fails with a ClassCastException if the view passed to bind is not a ConstraintLayout.
    return new ViewLeftmenuBadgeBinding((ConstraintLayout) rootView, badgeView);
  }
}
