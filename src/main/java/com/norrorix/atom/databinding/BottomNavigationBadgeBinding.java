/*
 * Wraps the bottom_navigation_badge layout. inflate builds the view tree and hands its root to
 * bind, which looks up the badge image by id and returns an object holding the root and that
 * child. getRoot and badgeWrapperView both return the root FrameLayout.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class BottomNavigationBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final FrameLayout badgeWrapperView;

  private BottomNavigationBadgeBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView badge, @NonNull FrameLayout badgeWrapperView) {
    this.rootView = rootView;
    this.badge = badge;
    this.badgeWrapperView = badgeWrapperView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavigationBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params suited to it.
    // Attaching is done in the next step, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.bottom_navigation_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavigationBadgeBinding bind(@NonNull View rootView) {
    AppCompatImageView badge = ViewBindings.findChildViewById(rootView, R.id.badge);
    // A missing badge fails here, with the full resource name in the message, rather than later as
    // a null field.
    if (badge == null) {
      String missingId = rootView.getResources().getResourceName(R.id.badge);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root layout itself serves as the badge wrapper.
    FrameLayout badgeWrapperView = (FrameLayout) rootView;

    // Both casts apply to the same object, so a root that is not a FrameLayout fails with
    // ClassCastException even after the badge lookup succeeded.
    return new BottomNavigationBadgeBinding((FrameLayout) rootView, badge, badgeWrapperView);
  }
}
