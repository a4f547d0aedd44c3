/*
 * Binds the team timesheet users layout to typed, non-null references to its fourteen child views,
 * so callers need no repeated lookups. Callers either use inflate, which creates the view tree and
 * hands its root to bind, or call bind on an existing tree. bind is the only path to the private
 * constructor. It resolves each child by id in a fixed order and throws as soon as one is missing,
 * so a returned binding has every field set. Two of the children are included layouts, which are
 * wrapped in their own binding classes.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ViewTeamTimesheetUsersBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the view it is given to CoordinatorLayout, so a root of any
   * other type fails with ClassCastException, and only after every child lookup has succeeded.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatButton approveButton;

  @NonNull
  public final ConstraintLayout bottomButtonsContainer;

  @NonNull
  public final MaterialCheckBox checkBoxAll;

  /**
   * Holds the binding of an included layout rather than the raw view, so the views inside it are
   * reached through that binding's fields.
   */
  @NonNull
  public final ViewEmptyBinding emptyViewContainer;

  @NonNull
  public final LinearProgressIndicator linearProgressView;

  /**
   * Wraps the included layout through ViewTimesheetPeriodNavigationBinding.bind, which requires
   * that included root to be a ConstraintLayout with all five of its own children present.
   */
  @NonNull
  public final ViewTimesheetPeriodNavigationBinding periodNavigationContainer;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton rejectButton;

  @NonNull
  public final View statusBarScrimView;

  @NonNull
  public final ContentLoadingProgressBar subProgressView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance, and it does so only after checking
   * every lookup. The constructor just stores the references.
   */
  private ViewTeamTimesheetUsersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton approveButton,
      @NonNull ConstraintLayout bottomButtonsContainer, @NonNull MaterialCheckBox checkBoxAll,
      @NonNull ViewEmptyBinding emptyViewContainer,
      @NonNull LinearProgressIndicator linearProgressView,
      @NonNull ViewTimesheetPeriodNavigationBinding periodNavigationContainer,
      @NonNull ContentLoadingProgressBar progressView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatButton rejectButton, @NonNull View statusBarScrimView,
      @NonNull ContentLoadingProgressBar subProgressView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.approveButton = approveButton;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.checkBoxAll = checkBoxAll;
    this.emptyViewContainer = emptyViewContainer;
    this.linearProgressView = linearProgressView;
    this.periodNavigationContainer = periodNavigationContainer;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.rejectButton = rejectButton;
    this.statusBarScrimView = statusBarScrimView;
    this.subProgressView = subProgressView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTeamTimesheetUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTeamTimesheetUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // parent. parent, when given, still shapes the root's layout params. Adding the view
    // separately below keeps the right root for bind.
    View root = inflater.inflate(R.layout.view_team_timesheet_users, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTeamTimesheetUsersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing breaks out to the error.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if recyclerView is absent, the first eight lookups pass, id is R.id.recyclerView,
    // and the message names that view.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.approveButton;
      AppCompatButton approveButton = ViewBindings.findChildViewById(rootView, id);
      if (approveButton == null) {
        break missingId;
      }

      id = R.id.bottomButtonsContainer;
      ConstraintLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }

      id = R.id.checkBoxAll;
      MaterialCheckBox checkBoxAll = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAll == null) {
        break missingId;
      }

      id = R.id.emptyViewContainer;
      // Found as a plain View because it is the root of an included layout; the typed binding is
      // built from it on the next step.
      View emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }
      ViewEmptyBinding binding_emptyViewContainer = ViewEmptyBinding.bind(emptyViewContainer);

      id = R.id.linearProgressView;
      LinearProgressIndicator linearProgressView = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressView == null) {
        break missingId;
      }

      id = R.id.periodNavigationContainer;
      View periodNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (periodNavigationContainer == null) {
        break missingId;
      }
      // ViewTimesheetPeriodNavigationBinding.bind throws its own NullPointerException if any of
      // its five children is missing. That failure names an id inside the included layout, not
      // periodNavigationContainer, and the lookups after this one never run.
      ViewTimesheetPeriodNavigationBinding binding_periodNavigationContainer = ViewTimesheetPeriodNavigationBinding.bind(periodNavigationContainer);

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rejectButton;
      AppCompatButton rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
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

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The root cast runs here, after them.
      return new ViewTeamTimesheetUsersBinding((CoordinatorLayout) rootView, appBarLayout,
          approveButton, bottomButtonsContainer, checkBoxAll, binding_emptyViewContainer,
          linearProgressView, binding_periodNavigationContainer, progressView, recyclerView,
          rejectButton, statusBarScrimView, subProgressView, swipeRefresh, toolbar);
    }
    // Runs only on failure. getResourceName turns the numeric id into its package:type/entry name
    // so that the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
