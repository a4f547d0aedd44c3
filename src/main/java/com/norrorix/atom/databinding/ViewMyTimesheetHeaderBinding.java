/*
 * Gives typed, field-by-field access to the views of the view_my_timesheet_header layout. Both
 * inflate overloads create the view tree and pass its root to bind. Bind looks up every required
 * child by id, wraps the included periodContainer view in its own binding, and either returns one
 * instance or throws naming the first id it could not find. Fields are final and set once, so an
 * instance reflects the tree as it was when bind ran. The root view is stored twice, as the
 * private root and as headerView.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and by then every field
 * has passed a null check.
 */
public final class ViewMyTimesheetHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView dateListView;

  /**
   * Not looked up by id: bind casts the root itself to ConstraintLayout and stores it here, so
   * this is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout headerView;

  /**
   * Holds a nested binding rather than a View; the included navigation layout's children are
   * reached through its fields.
   */
  @NonNull
  public final ViewTimesheetPeriodNavigationBinding periodContainer;

  @NonNull
  public final ConstraintLayout secondRow;

  @NonNull
  public final ConstraintLayout statusContainer;

  @NonNull
  public final AppCompatTextView statusLabelView;

  @NonNull
  public final AppCompatTextView statusView;

  @NonNull
  public final ConstraintLayout totalTimeContainer;

  @NonNull
  public final AppCompatTextView totalTimeLabelView;

  @NonNull
  public final AppCompatTextView totalTimeView;

  @NonNull
  public final AppCompatTextView totalWorkLabelView;

  @NonNull
  public final AppCompatTextView totalWorkTypesLabelView;

  @NonNull
  public final AppCompatTextView totalWorkTypesView;

  @NonNull
  public final AppCompatTextView totalWorkView;

  @NonNull
  public final ConstraintLayout workContainer;

  @NonNull
  public final ConstraintLayout workTypesContainer;

  /**
   * Only assigns; all null checks and casts happen in bind before this runs.
   */
  private ViewMyTimesheetHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dateListView, @NonNull ConstraintLayout headerView,
      @NonNull ViewTimesheetPeriodNavigationBinding periodContainer,
      @NonNull ConstraintLayout secondRow, @NonNull ConstraintLayout statusContainer,
      @NonNull AppCompatTextView statusLabelView, @NonNull AppCompatTextView statusView,
      @NonNull ConstraintLayout totalTimeContainer, @NonNull AppCompatTextView totalTimeLabelView,
      @NonNull AppCompatTextView totalTimeView, @NonNull AppCompatTextView totalWorkLabelView,
      @NonNull AppCompatTextView totalWorkTypesLabelView,
      @NonNull AppCompatTextView totalWorkTypesView, @NonNull AppCompatTextView totalWorkView,
      @NonNull ConstraintLayout workContainer, @NonNull ConstraintLayout workTypesContainer) {
    this.rootView = rootView;
    this.dateListView = dateListView;
    this.headerView = headerView;
    this.periodContainer = periodContainer;
    this.secondRow = secondRow;
    this.statusContainer = statusContainer;
    this.statusLabelView = statusLabelView;
    this.statusView = statusView;
    this.totalTimeContainer = totalTimeContainer;
    this.totalTimeLabelView = totalTimeLabelView;
    this.totalTimeView = totalTimeView;
    this.totalWorkLabelView = totalWorkLabelView;
    this.totalWorkTypesLabelView = totalWorkTypesLabelView;
    this.totalWorkTypesView = totalWorkTypesView;
    this.totalWorkView = totalWorkView;
    this.workContainer = workContainer;
    this.workTypesContainer = workTypesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyTimesheetHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root is detached and the caller must add it to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyTimesheetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than the parent, while a non-null parent still supplies layout params; attaching is
    // then done by hand. With attachToParent true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.view_my_timesheet_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout or the casts throw ClassCastException. Each typed lookup
   * also casts on assignment, so a view with the right id but another class throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ViewMyTimesheetHeaderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // Because id is overwritten just before every lookup, after a break it still holds the failing
    // id. For example, if statusLabelView is absent, id is R.id.statusLabelView and the later
    // views are never searched, so only the first missing id in field order is reported.
    missingId: {
      id = R.id.dateListView;
      // findChildViewById searches below the root, not the root itself, and returns null when
      // nothing matches.
      RecyclerView dateListView = ViewBindings.findChildViewById(rootView, id);
      if (dateListView == null) {
        break missingId;
      }

      // id still holds R.id.dateListView here, but no break follows this cast before id is
      // reassigned, so the message cannot be wrong.
      ConstraintLayout headerView = (ConstraintLayout) rootView;

      id = R.id.periodContainer;
      View periodContainer = ViewBindings.findChildViewById(rootView, id);
      if (periodContainer == null) {
        break missingId;
      }
      // The included view is wrapped before the remaining ids are checked, so anything that fails
      // inside that bind surfaces before the later lookups.
      ViewTimesheetPeriodNavigationBinding binding_periodContainer = ViewTimesheetPeriodNavigationBinding.bind(periodContainer);

      id = R.id.secondRow;
      ConstraintLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      ConstraintLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.statusLabelView;
      AppCompatTextView statusLabelView = ViewBindings.findChildViewById(rootView, id);
      if (statusLabelView == null) {
        break missingId;
      }

      id = R.id.statusView;
      AppCompatTextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.totalTimeContainer;
      ConstraintLayout totalTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeContainer == null) {
        break missingId;
      }

      id = R.id.totalTimeLabelView;
      AppCompatTextView totalTimeLabelView = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeLabelView == null) {
        break missingId;
      }

      id = R.id.totalTimeView;
      AppCompatTextView totalTimeView = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeView == null) {
        break missingId;
      }

      id = R.id.totalWorkLabelView;
      AppCompatTextView totalWorkLabelView = ViewBindings.findChildViewById(rootView, id);
      if (totalWorkLabelView == null) {
        break missingId;
      }

      id = R.id.totalWorkTypesLabelView;
      AppCompatTextView totalWorkTypesLabelView = ViewBindings.findChildViewById(rootView, id);
      if (totalWorkTypesLabelView == null) {
        break missingId;
      }

      id = R.id.totalWorkTypesView;
      AppCompatTextView totalWorkTypesView = ViewBindings.findChildViewById(rootView, id);
      if (totalWorkTypesView == null) {
        break missingId;
      }

      id = R.id.totalWorkView;
      AppCompatTextView totalWorkView = ViewBindings.findChildViewById(rootView, id);
      if (totalWorkView == null) {
        break missingId;
      }

      id = R.id.workContainer;
      ConstraintLayout workContainer = ViewBindings.findChildViewById(rootView, id);
      if (workContainer == null) {
        break missingId;
      }

      id = R.id.workTypesContainer;
      ConstraintLayout workTypesContainer = ViewBindings.findChildViewById(rootView, id);
      if (workTypesContainer == null) {
        break missingId;
      }

      // The root is cast again here; this argument and headerView are the same object.
      return new ViewMyTimesheetHeaderBinding((ConstraintLayout) rootView, dateListView, headerView,
          binding_periodContainer, secondRow, statusContainer, statusLabelView, statusView,
          totalTimeContainer, totalTimeLabelView, totalTimeView, totalWorkLabelView,
          totalWorkTypesLabelView, totalWorkTypesView, totalWorkView, workContainer,
          workTypesContainer);
    }
    // getResourceName gives the full resource name, ending in something like id/totalTimeView, so
    // the message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, so a layout lacking any required id is caught here rather than when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
