/*
 * Gives typed access to the views of the view_schedule_calendar layout. bind looks up eight
 * required children under a CoordinatorLayout root. One of them, calendarHeaderContainer, is
 * handed to ViewScheduleCalendarHeaderBinding.bind. That call casts the container to
 * ConstraintLayout and requires dateView and day1 through day7 inside it. So a broken header
 * layout fails while this binding is being built, not later when the header is used.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norrorix.atom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ViewScheduleCalendarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Nested binding whose fields are the header's dateView and day1 through day7 text views.
   */
  @NonNull
  public final ViewScheduleCalendarHeaderBinding calendarHeaderContainer;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final LinearProgressIndicator linearProgressView;

  /**
   * Typed as plain View, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View statusBarScrimView;

  @NonNull
  public final ContentLoadingProgressBar subProgressView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager2;

  private ViewScheduleCalendarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull ViewScheduleCalendarHeaderBinding calendarHeaderContainer,
      @NonNull FloatingActionButton floatingButton,
      @NonNull LinearProgressIndicator linearProgressView, @NonNull View statusBarScrimView,
      @NonNull ContentLoadingProgressBar subProgressView, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.calendarHeaderContainer = calendarHeaderContainer;
    this.floatingButton = floatingButton;
    this.linearProgressView = linearProgressView;
    this.statusBarScrimView = statusBarScrimView;
    this.subProgressView = subProgressView;
    this.toolbar = toolbar;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScheduleCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScheduleCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the root is attached by hand
    // below.
    View root = inflater.inflate(R.layout.view_schedule_calendar, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScheduleCalendarBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    // Eight lookups in fixed order, each breaking to the throw on the first null. If appBarLayout
    // is present but toolbar and viewPager2 are absent, the message names toolbar only.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.calendarHeaderContainer;
      View calendarHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarHeaderContainer == null) {
        break missingId;
      }
      // Running the header's bind here means its failures surface first. They come as a
      // NullPointerException naming the first absent header id, or a ClassCastException if the
      // container is not a ConstraintLayout. Either way, floatingButton and the ids after it are
      // left unchecked.
      ViewScheduleCalendarHeaderBinding binding_calendarHeaderContainer = ViewScheduleCalendarHeaderBinding.bind(calendarHeaderContainer);

      id = R.id.floatingButton;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.linearProgressView;
      // A child with this id of another class throws ClassCastException on this assignment,
      // because the generic result is cast to the declared type.
      LinearProgressIndicator linearProgressView = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressView == null) {
        break missingId;
      }

      id = R.id.statusBarScrimView;
      View statusBarScrimView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarScrimView == null) {
        break missingId;
      }

      id = R.id.subProgressView;
      ContentLoadingProgressBar subProgressView = ViewBindings.findChildViewById(rootView, id);
      if (subProgressView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root cast to CoordinatorLayout is reached only when all eight children exist.
      return new ViewScheduleCalendarBinding((CoordinatorLayout) rootView, appBarLayout,
          binding_calendarHeaderContainer, floatingButton, linearProgressView, statusBarScrimView,
          subProgressView, toolbar, viewPager2);
    }
    // getResourceName turns the recorded id into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
