/*
 * Holds typed references to the views of the R.layout.view_choose_team_member layout, so callers
 * reach them without repeated id lookups. Both inflate overloads build the view tree and hand it
 * to bind. bind resolves each required id in a fixed order and wraps the empty-state and toolbar
 * subtrees in their own binding objects. It fails with a NullPointerException naming the first id
 * it cannot find. An instance only holds final references and never looks views up again, so later
 * changes to the tree are not reflected in it.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewChooseTeamMemberBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private so callers reach it through getRoot; its
   * CoordinatorLayout type depends on the cast in bind succeeding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar bottomProgressView;

  @NonNull
  public final View divideLine;

  @NonNull
  public final View dividerLineView1;

  /**
   * Not a raw view: bind wraps the view found under R.id.emptyViewContainer in a ViewEmptyBinding,
   * so that subtree's own children are checked when this binding is built.
   */
  @NonNull
  public final ViewEmptyBinding emptyViewContainer;

  @NonNull
  public final AppCompatTextView favoriteCntView;

  @NonNull
  public final ConstraintLayout favoriteContainer;

  @NonNull
  public final ConstraintLayout favoriteEmptyView;

  @NonNull
  public final AppCompatImageView favoriteIcon;

  @NonNull
  public final MaterialSwitch favoriteSwitch;

  @NonNull
  public final AppCompatTextView favoriteTitle;

  @NonNull
  public final RecyclerView pathRecyclerView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout searchTextLayout;

  @NonNull
  public final TextInputEditText searchTextView;

  @NonNull
  public final View statusBarScrimView;

  /**
   * Likewise a nested binding, built by ViewAppbarToolbarBinding.bind over the view found under
   * R.id.toolbarContainer.
   */
  @NonNull
  public final ViewAppbarToolbarBinding toolbarContainer;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null; the constructor itself checks nothing.
   */
  private ViewChooseTeamMemberBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentLoadingProgressBar bottomProgressView, @NonNull View divideLine,
      @NonNull View dividerLineView1, @NonNull ViewEmptyBinding emptyViewContainer,
      @NonNull AppCompatTextView favoriteCntView, @NonNull ConstraintLayout favoriteContainer,
      @NonNull ConstraintLayout favoriteEmptyView, @NonNull AppCompatImageView favoriteIcon,
      @NonNull MaterialSwitch favoriteSwitch, @NonNull AppCompatTextView favoriteTitle,
      @NonNull RecyclerView pathRecyclerView, @NonNull ContentLoadingProgressBar progressView,
      @NonNull RecyclerView recyclerView, @NonNull TextInputLayout searchTextLayout,
      @NonNull TextInputEditText searchTextView, @NonNull View statusBarScrimView,
      @NonNull ViewAppbarToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.bottomProgressView = bottomProgressView;
    this.divideLine = divideLine;
    this.dividerLineView1 = dividerLineView1;
    this.emptyViewContainer = emptyViewContainer;
    this.favoriteCntView = favoriteCntView;
    this.favoriteContainer = favoriteContainer;
    this.favoriteEmptyView = favoriteEmptyView;
    this.favoriteIcon = favoriteIcon;
    this.favoriteSwitch = favoriteSwitch;
    this.favoriteTitle = favoriteTitle;
    this.pathRecyclerView = pathRecyclerView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.searchTextLayout = searchTextLayout;
    this.searchTextView = searchTextView;
    this.statusBarScrimView = statusBarScrimView;
    this.toolbarContainer = toolbarContainer;
  }

  /**
   * Returns the same object bind received, so it is the top of the layout rather than any child.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so LayoutInflater has no parent from which to build LayoutParams
   * for the root's layout_ attributes; the caller attaches the returned root itself.
   */
  @NonNull
  public static ViewChooseTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams that match parent while
    // leaving attachment to the next step, so the returned root is always the layout's own root
    // and never the parent.
    View root = inflater.inflate(R.layout.view_choose_team_member, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root view from any source, as long as it holds every required id and is itself a
   * CoordinatorLayout. Each lookup stops at the first miss, so when several views are absent only
   * the earliest one in this order is reported.
   */
  @NonNull
  public static ViewChooseTeamMemberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottomProgressView;
      ContentLoadingProgressBar bottomProgressView = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressView == null) {
        break missingId;
      }

      id = R.id.divideLine;
      View divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.dividerLineView1;
      View dividerLineView1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLineView1 == null) {
        break missingId;
      }

      id = R.id.emptyViewContainer;
      View emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }
      // Binding the nested layout here means a missing child inside it, such as its photoView,
      // throws from ViewEmptyBinding.bind before favoriteCntView and the later ids are looked up.
      ViewEmptyBinding binding_emptyViewContainer = ViewEmptyBinding.bind(emptyViewContainer);

      id = R.id.favoriteCntView;
      AppCompatTextView favoriteCntView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCntView == null) {
        break missingId;
      }

      id = R.id.favoriteContainer;
      ConstraintLayout favoriteContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteContainer == null) {
        break missingId;
      }

      id = R.id.favoriteEmptyView;
      ConstraintLayout favoriteEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteEmptyView == null) {
        break missingId;
      }

      id = R.id.favoriteIcon;
      AppCompatImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.favoriteSwitch;
      MaterialSwitch favoriteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSwitch == null) {
        break missingId;
      }

      id = R.id.favoriteTitle;
      AppCompatTextView favoriteTitle = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTitle == null) {
        break missingId;
      }

      id = R.id.pathRecyclerView;
      RecyclerView pathRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pathRecyclerView == null) {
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

      id = R.id.searchTextLayout;
      TextInputLayout searchTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTextLayout == null) {
        break missingId;
      }

      id = R.id.searchTextView;
      TextInputEditText searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.statusBarScrimView;
      View statusBarScrimView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarScrimView == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // Last step before construction; as with the empty-view binding, a failure inside the
      // toolbar layout surfaces with that layout's missing id.
      ViewAppbarToolbarBinding binding_toolbarContainer = ViewAppbarToolbarBinding.bind(toolbarContainer);

      // The cast runs only after every lookup has succeeded, so a root of the wrong type gives a
      // ClassCastException rather than the missing-view message.
      return new ViewChooseTeamMemberBinding((CoordinatorLayout) rootView, bottomProgressView,
          divideLine, dividerLineView1, binding_emptyViewContainer, favoriteCntView,
          favoriteContainer, favoriteEmptyView, favoriteIcon, favoriteSwitch, favoriteTitle,
          pathRecyclerView, progressView, recyclerView, searchTextLayout, searchTextView,
          statusBarScrimView, binding_toolbarContainer);
    }
    // This turns the numeric id into its resource name for the message. For example, a missing
    // search field gives "Missing required view with ID: com.norrorix.atom:id/searchTextView".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id holding the last value assigned, which is the id whose
    // lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
