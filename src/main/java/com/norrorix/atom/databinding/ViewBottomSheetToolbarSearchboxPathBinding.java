/*
 * Binds the view_bottom_sheet_toolbar_searchbox_path layout to an object holding its
 * ConstraintLayout root and fourteen named child views, among them two separate RecyclerViews
 * (pathRecyclerView and recyclerView), a MaterialToolbar and a TextInputLayout. Control runs from
 * either inflate overload through bind, which finds every child by id and alone calls the private
 * constructor, so a binding exists only when all fourteen were found. Fields are final, set once,
 * and refer to the views in the tree, so changes made through a field show in the layout returned
 * by getRoot.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewBottomSheetToolbarSearchboxPathBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar bottomProgressView;

  @NonNull
  public final View divideLine2;

  @NonNull
  public final AppCompatTextView dragBarView;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final AppCompatTextView messageView;

  /**
   * A second RecyclerView, distinct from recyclerView; bind looks the two up by different ids, so
   * each must exist.
   */
  @NonNull
  public final RecyclerView pathRecyclerView;

  @NonNull
  public final AppCompatImageView photoView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout searchTextLayout;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Looked up last, so it is reported only when every other view was found.
   */
  @NonNull
  public final AppCompatTextView topSubtitleView;

  private ViewBottomSheetToolbarSearchboxPathBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoadingProgressBar bottomProgressView, @NonNull View divideLine2,
      @NonNull AppCompatTextView dragBarView, @NonNull ConstraintLayout emptyView,
      @NonNull AppCompatTextView messageView, @NonNull RecyclerView pathRecyclerView,
      @NonNull AppCompatImageView photoView, @NonNull ContentLoadingProgressBar progressView,
      @NonNull RecyclerView recyclerView, @NonNull TextInputLayout searchTextLayout,
      @NonNull ConstraintLayout titleContainer, @NonNull AppCompatTextView titleView,
      @NonNull MaterialToolbar toolbar, @NonNull AppCompatTextView topSubtitleView) {
    this.rootView = rootView;
    this.bottomProgressView = bottomProgressView;
    this.divideLine2 = divideLine2;
    this.dragBarView = dragBarView;
    this.emptyView = emptyView;
    this.messageView = messageView;
    this.pathRecyclerView = pathRecyclerView;
    this.photoView = photoView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.searchTextLayout = searchTextLayout;
    this.titleContainer = titleContainer;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.topSubtitleView = topSubtitleView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomSheetToolbarSearchboxPathBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomSheetToolbarSearchboxPathBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent shape the root's layout parameters while
    // inflate still returns the root itself, which bind needs; addView then attaches only on
    // request, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_bottom_sheet_toolbar_searchbox_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomSheetToolbarSearchboxPathBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the fourteen steps writes its id to id, then searches under rootView; a null result
    // breaks out so the code after this block knows which view is absent. The order is fixed, so
    // with several missing, the first in this list is named, for example bottomProgressView ahead
    // of topSubtitleView.
    missingId: {
      id = R.id.bottomProgressView;
      ContentLoadingProgressBar bottomProgressView = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressView == null) {
        break missingId;
      }

      id = R.id.divideLine2;
      View divideLine2 = ViewBindings.findChildViewById(rootView, id);
      if (divideLine2 == null) {
        break missingId;
      }

      id = R.id.dragBarView;
      AppCompatTextView dragBarView = ViewBindings.findChildViewById(rootView, id);
      if (dragBarView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.messageView;
      AppCompatTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // Both RecyclerView lookups must succeed; a layout with only recyclerView fails here, since
      // pathRecyclerView is checked earlier.
      id = R.id.pathRecyclerView;
      RecyclerView pathRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pathRecyclerView == null) {
        break missingId;
      }

      id = R.id.photoView;
      AppCompatImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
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

      id = R.id.titleContainer;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topSubtitleView;
      AppCompatTextView topSubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (topSubtitleView == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the root cast throws ClassCastException if the view
      // passed to bind is not a ConstraintLayout.
      return new ViewBottomSheetToolbarSearchboxPathBinding((ConstraintLayout) rootView,
          bottomProgressView, divideLine2, dragBarView, emptyView, messageView, pathRecyclerView,
          photoView, progressView, recyclerView, searchTextLayout, titleContainer, titleView,
          toolbar, topSubtitleView);
    }
    // The message ends with the full resource name, for example
    // "com.norrorix.atom:id/topSubtitleView".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so no field can ever be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
