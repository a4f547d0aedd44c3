/*
 * Maps the view_toolbar_searchbox_path_list layout, rooted in a CoordinatorLayout, to seven final
 * view fields. Its seven ids and their view types all also appear in ViewSelectInventoryBinding,
 * which adds favorite, empty-state, divideLine and toolbar members. inflate creates the tree and
 * calls bind. bind looks up the ids in alphabetical order of their names and throws
 * NullPointerException naming the first one not found.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewToolbarSearchboxPathListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar bottomProgressView;

  /**
   * Both divider fields are typed as plain View, so bind accepts any view class under these ids.
   */
  @NonNull
  public final View dividerLineView1;

  @NonNull
  public final View dividerLineView2;

  @NonNull
  public final RecyclerView pathRecyclerView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout searchTextLayout;

  private ViewToolbarSearchboxPathListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentLoadingProgressBar bottomProgressView, @NonNull View dividerLineView1,
      @NonNull View dividerLineView2, @NonNull RecyclerView pathRecyclerView,
      @NonNull ContentLoadingProgressBar progressView, @NonNull RecyclerView recyclerView,
      @NonNull TextInputLayout searchTextLayout) {
    this.rootView = rootView;
    this.bottomProgressView = bottomProgressView;
    this.dividerLineView1 = dividerLineView1;
    this.dividerLineView2 = dividerLineView2;
    this.pathRecyclerView = pathRecyclerView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.searchTextLayout = searchTextLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarSearchboxPathListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarSearchboxPathListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToParent is false lets the root get matching layout params
    // without being added. The explicit addView then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_toolbar_searchbox_path_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarSearchboxPathListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Every lookup sets id before searching, so a break leaves the failing id behind. If
    // bottomProgressView, both dividers and pathRecyclerView are found but progressView is not, id
    // is R.id.progressView and recyclerView and searchTextLayout are never searched.
    missingId: {
      id = R.id.bottomProgressView;
      ContentLoadingProgressBar bottomProgressView = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressView == null) {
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

      // Reached only when all seven lookups succeeded. A root that is not a CoordinatorLayout
      // fails here with ClassCastException.
      return new ViewToolbarSearchboxPathListBinding((CoordinatorLayout) rootView,
          bottomProgressView, dividerLineView1, dividerLineView2, pathRecyclerView, progressView,
          recyclerView, searchTextLayout);
    }
    // Runs only after a break, so id always holds the resource id whose lookup returned null, and
    // the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
