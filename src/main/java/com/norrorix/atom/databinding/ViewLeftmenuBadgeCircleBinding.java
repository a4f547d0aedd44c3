/*
 * Binds the circular left-menu badge layout, which has two required children: the badgeView text
 * and the dotView. inflate builds R.layout.view_leftmenu_badge_circle and hands the root to bind.
 * bind looks up badgeView first and then dotView, and either returns a binding with both set or
 * throws, naming the first one it did not find.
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

public final class ViewLeftmenuBadgeCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView badgeView;

  @NonNull
  public final View dotView;

  /**
   * Only bind calls this, after both lookups succeed, so badgeView and dotView are never null in a
   * returned binding.
   */
  private ViewLeftmenuBadgeCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView badgeView, @NonNull View dotView) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.dotView = dotView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLeftmenuBadgeCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLeftmenuBadgeCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is returned unattached by the inflater and added to parent only on request; parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.view_leftmenu_badge_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLeftmenuBadgeCircleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // If both views are missing, only badgeView is reported, because its check runs first and
    // breaks out before dotView is looked up.
    missingId: {
      id = R.id.badgeView;
      AppCompatTextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.dotView;
      View dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of any other type throws a
      // ClassCastException.
      return new ViewLeftmenuBadgeCircleBinding((ConstraintLayout) rootView, badgeView, dotView);
    }
    // Reached only after a break, with id set to the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
