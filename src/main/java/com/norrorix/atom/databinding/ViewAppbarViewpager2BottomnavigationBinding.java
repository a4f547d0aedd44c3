/*
 * Binds a layout that holds a bottom navigation bar, a loading progress bar and a ViewPager2, and
 * exposes each as a typed field over a ConstraintLayout root. Inflation goes through bind, so an
 * instance exists only when all three children were found. bind resolves the ids in a fixed order,
 * and the first one missing ends the lookup with an exception instead of yielding a partial
 * binding.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norrorix.atom.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ViewAppbarViewpager2BottomnavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final ViewPager2 viewPager2;

  private ViewAppbarViewpager2BottomnavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull ContentLoadingProgressBar progressView, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.progressView = progressView;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout rather than View, so callers can use it without
    // casting.
    return rootView;
  }

  @NonNull
  public static ViewAppbarViewpager2BottomnavigationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent and false means the root comes back detached and is not placed in any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppbarViewpager2BottomnavigationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given, because attaching there
    // would return the parent instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.view_appbar_viewpager2_bottomnavigation, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppbarViewpager2BottomnavigationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // If bottomNavigationView is present but progressView is not, the loop over ids breaks at
    // progressView, and viewPager2 is never looked up.
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ViewAppbarViewpager2BottomnavigationBinding((ConstraintLayout) rootView,
          bottomNavigationView, progressView, viewPager2);
    }
    // id still holds the id whose lookup failed, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
