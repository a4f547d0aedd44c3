/*
 * Binds the timesheet period navigation layout, made of two image buttons and three text views, to
 * typed fields. It is used on its own through inflate, and also as the included layout inside
 * ViewTeamTimesheetUsersBinding, whose bind passes the included root here. bind requires the root
 * itself to be a ConstraintLayout and all five children to exist; otherwise it throws.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewTimesheetPeriodNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView. bind casts the root rather than finding a child, so groupView and
   * getRoot() refer to one view.
   */
  @NonNull
  public final ConstraintLayout groupView;

  @NonNull
  public final AppCompatImageButton nextButton;

  @NonNull
  public final AppCompatTextView payPeriodTitleView;

  @NonNull
  public final AppCompatTextView periodView;

  @NonNull
  public final AppCompatImageButton previousButton;

  @NonNull
  public final AppCompatTextView yearView;

  private ViewTimesheetPeriodNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout groupView, @NonNull AppCompatImageButton nextButton,
      @NonNull AppCompatTextView payPeriodTitleView, @NonNull AppCompatTextView periodView,
      @NonNull AppCompatImageButton previousButton, @NonNull AppCompatTextView yearView) {
    this.rootView = rootView;
    this.groupView = groupView;
    this.nextButton = nextButton;
    this.payPeriodTitleView = payPeriodTitleView;
    this.periodView = periodView;
    this.previousButton = previousButton;
    this.yearView = yearView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimesheetPeriodNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimesheetPeriodNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout's own top view; a non-null parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.view_timesheet_period_navigation, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimesheetPeriodNavigationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing breaks out to the error.
    int id;
    // If yearView is missing, four lookups pass, id is R.id.yearView at the break, and the message
    // names it. When this layout is bound as an include, the exception surfaces from
    // ViewTeamTimesheetUsersBinding.bind.
    missingId: {
      // The cast happens first, so a root of another type throws ClassCastException before any
      // child lookup. The cast does not set id, because it can never take the break path.
      ConstraintLayout groupView = (ConstraintLayout) rootView;

      id = R.id.nextButton;
      AppCompatImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.payPeriodTitleView;
      AppCompatTextView payPeriodTitleView = ViewBindings.findChildViewById(rootView, id);
      if (payPeriodTitleView == null) {
        break missingId;
      }

      id = R.id.periodView;
      AppCompatTextView periodView = ViewBindings.findChildViewById(rootView, id);
      if (periodView == null) {
        break missingId;
      }

      id = R.id.previousButton;
      AppCompatImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.yearView;
      AppCompatTextView yearView = ViewBindings.findChildViewById(rootView, id);
      if (yearView == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object as groupView.
      return new ViewTimesheetPeriodNavigationBinding((ConstraintLayout) rootView, groupView,
          nextButton, payPeriodTitleView, periodView, previousButton, yearView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
