/*
 * Binds the home calendar layout to typed fields so callers can use its views without looking each
 * one up. The two inflate methods build the view tree from R.layout.view_home_calendar and pass
 * its root to bind. bind looks up twelve required child views in a fixed order and stops at the
 * first one that is missing. It then either builds the binding with every field set, or throws and
 * names the missing view. The emptyViewContainer entry is wrapped in its own ViewEmptyBinding, so
 * callers reach that sub-layout's views through the nested object.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewHomeCalendarBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which returns the same CoordinatorLayout that
   * bind received.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ContentLoadingProgressBar bottomProgressView;

  @NonNull
  public final AppCompatImageButton currentWeekButton;

  @NonNull
  public final RecyclerView dateListView;

  /**
   * Holds a nested binding built from the found container view, not the raw View, so its inner
   * views are reached as emptyViewContainer's own fields.
   */
  @NonNull
  public final ViewEmptyBinding emptyViewContainer;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final AppCompatTextView monthNameView;

  @NonNull
  public final AppCompatImageButton nextButton;

  @NonNull
  public final AppCompatImageButton prevButton;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has succeeded; no field of a built binding is ever null.
   */
  private ViewHomeCalendarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ContentLoadingProgressBar bottomProgressView,
      @NonNull AppCompatImageButton currentWeekButton, @NonNull RecyclerView dateListView,
      @NonNull ViewEmptyBinding emptyViewContainer, @NonNull FloatingActionButton floatingButton,
      @NonNull AppCompatTextView monthNameView, @NonNull AppCompatImageButton nextButton,
      @NonNull AppCompatImageButton prevButton, @NonNull ContentLoadingProgressBar progressView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomProgressView = bottomProgressView;
    this.currentWeekButton = currentWeekButton;
    this.dateListView = dateListView;
    this.emptyViewContainer = emptyViewContainer;
    this.floatingButton = floatingButton;
    this.monthNameView = monthNameView;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gets no parent from which to build layout params for the root,
    // and the root is not attached anywhere; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards, so the inflater returns the layout's
    // own root rather than the parent, and bind searches the right tree. If attachToParent is
    // true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_home_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeCalendarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the error path with id still set to the lookup that failed.
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, if appBarLayout is
      // found but bottomProgressView is not, id equals R.id.bottomProgressView at the break, and
      // the later ids are never checked.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomProgressView;
      ContentLoadingProgressBar bottomProgressView = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressView == null) {
        break missingId;
      }

      id = R.id.currentWeekButton;
      AppCompatImageButton currentWeekButton = ViewBindings.findChildViewById(rootView, id);
      if (currentWeekButton == null) {
        break missingId;
      }

      id = R.id.dateListView;
      RecyclerView dateListView = ViewBindings.findChildViewById(rootView, id);
      if (dateListView == null) {
        break missingId;
      }

      id = R.id.emptyViewContainer;
      View emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }
      // The nested binding is built at once, before floatingButton is looked up, and this object
      // is what the constructor stores.
      ViewEmptyBinding binding_emptyViewContainer = ViewEmptyBinding.bind(emptyViewContainer);

      id = R.id.floatingButton;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.monthNameView;
      AppCompatTextView monthNameView = ViewBindings.findChildViewById(rootView, id);
      if (monthNameView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      AppCompatImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.prevButton;
      AppCompatImageButton prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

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

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root passed to bind is not a CoordinatorLayout, for
      // instance a view from a different layout.
      return new ViewHomeCalendarBinding((CoordinatorLayout) rootView, appBarLayout,
          bottomProgressView, currentWeekButton, dateListView, binding_emptyViewContainer,
          floatingButton, monthNameView, nextButton, prevButton, progressView, recyclerView,
          swipeRefresh);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with some views left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
