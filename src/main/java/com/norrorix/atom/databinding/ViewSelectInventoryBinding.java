/*
 * Maps the view_select_inventory layout, rooted in a CoordinatorLayout, to one final field per
 * required view. inflate creates the tree and passes its root to bind. bind looks up sixteen ids
 * in alphabetical order of their names and stores most views as found. It wraps two of them,
 * emptyViewContainer and toolbarContainer, in ViewEmptyBinding and ViewAppbarToolbarBinding. The
 * first id with no matching view ends the lookup with a NullPointerException that names it, so the
 * constructor only ever receives views that were all found.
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
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewSelectInventoryBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. It is typed as CoordinatorLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar bottomProgressView;

  /**
   * A separate id from dividerLineView1 and dividerLineView2. All three are typed as plain View,
   * so bind accepts any view class under those ids.
   */
  @NonNull
  public final View divideLine;

  @NonNull
  public final View dividerLineView1;

  @NonNull
  public final View dividerLineView2;

  /**
   * Holds the binding built from the view with id emptyViewContainer, not that view itself.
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
  public final SwitchMaterial favoriteSwitch;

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

  /**
   * Like emptyViewContainer, this is the result of a nested bind call on the view found under
   * toolbarContainer.
   */
  @NonNull
  public final ViewAppbarToolbarBinding toolbarContainer;

  private ViewSelectInventoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentLoadingProgressBar bottomProgressView, @NonNull View divideLine,
      @NonNull View dividerLineView1, @NonNull View dividerLineView2,
      @NonNull ViewEmptyBinding emptyViewContainer, @NonNull AppCompatTextView favoriteCntView,
      @NonNull ConstraintLayout favoriteContainer, @NonNull ConstraintLayout favoriteEmptyView,
      @NonNull AppCompatImageView favoriteIcon, @NonNull SwitchMaterial favoriteSwitch,
      @NonNull AppCompatTextView favoriteTitle, @NonNull RecyclerView pathRecyclerView,
      @NonNull ContentLoadingProgressBar progressView, @NonNull RecyclerView recyclerView,
      @NonNull TextInputLayout searchTextLayout,
      @NonNull ViewAppbarToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.bottomProgressView = bottomProgressView;
    this.divideLine = divideLine;
    this.dividerLineView1 = dividerLineView1;
    this.dividerLineView2 = dividerLineView2;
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
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the root gets layout params from that
    // parent. It is added separately when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_select_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectInventoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Every lookup assigns id before searching, so a break leaves the failing id in place. For
    // example, if the first ten views are found but pathRecyclerView is not, id is
    // R.id.pathRecyclerView and the last four ids are never searched.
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

      id = R.id.dividerLineView2;
      View dividerLineView2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLineView2 == null) {
        break missingId;
      }

      id = R.id.emptyViewContainer;
      // Found as a plain View because only the nested binding needs it. The null check comes
      // before the nested bind so that a missing container is reported under this id.
      View emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so anything it throws leaves this method
      // before favoriteCntView or any later id is checked.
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
      SwitchMaterial favoriteSwitch = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.toolbarContainer;
      // This is the last lookup, so the toolbar binding is built only after the other fifteen
      // views were all found.
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      ViewAppbarToolbarBinding binding_toolbarContainer = ViewAppbarToolbarBinding.bind(toolbarContainer);

      // The cast assumes the layout root is a CoordinatorLayout. Any other root class fails here
      // with ClassCastException rather than with the missing-view message.
      return new ViewSelectInventoryBinding((CoordinatorLayout) rootView, bottomProgressView,
          divideLine, dividerLineView1, dividerLineView2, binding_emptyViewContainer,
          favoriteCntView, favoriteContainer, favoriteEmptyView, favoriteIcon, favoriteSwitch,
          favoriteTitle, pathRecyclerView, progressView, recyclerView, searchTextLayout,
          binding_toolbarContainer);
    }
    // Reached only through a break, so id always names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
