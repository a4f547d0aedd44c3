/*
 * Binds the view_bottom_sheet_toolbar_search layout to an object holding its ConstraintLayout root
 * and fourteen child views, among them a MaterialToolbar, a TextInputLayout, a RecyclerView and
 * two ContentLoadingProgressBars. inflate builds the tree and hands it to bind; bind finds every
 * child by id, and only when all are present does it call the private constructor, so every public
 * field is non-null for the life of the object. The fields are final and set once, so a binding
 * always points at one tree; inflating again gives a new tree and a new binding.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewBottomSheetToolbarSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper view, so bind looks it up by id like any other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ContentLoadingProgressBar bottomProgressView;

  /**
   * Typed as plain View, so any view class in the layout with this id fits.
   */
  @NonNull
  public final View divideLine1;

  @NonNull
  public final View divideLine2;

  /**
   * Typed as AppCompatTextView, so the view with this id must be one, or the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView dragBarView;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final AppCompatTextView messageView;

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

  private ViewBottomSheetToolbarSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ContentLoadingProgressBar bottomProgressView,
      @NonNull View divideLine1, @NonNull View divideLine2, @NonNull AppCompatTextView dragBarView,
      @NonNull ConstraintLayout emptyView, @NonNull AppCompatTextView messageView,
      @NonNull AppCompatImageView photoView, @NonNull ContentLoadingProgressBar progressView,
      @NonNull RecyclerView recyclerView, @NonNull TextInputLayout searchTextLayout,
      @NonNull ConstraintLayout titleContainer, @NonNull AppCompatTextView titleView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bottomProgressView = bottomProgressView;
    this.divideLine1 = divideLine1;
    this.divideLine2 = divideLine2;
    this.dragBarView = dragBarView;
    this.emptyView = emptyView;
    this.messageView = messageView;
    this.photoView = photoView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.searchTextLayout = searchTextLayout;
    this.titleContainer = titleContainer;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomSheetToolbarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout parameters from,
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomSheetToolbarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's root, not parent;
    // parent still supplies layout parameters. addView attaches afterwards, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_bottom_sheet_toolbar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws with the view already added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewBottomSheetToolbarSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Fourteen lookups run in field order, each first writing its id to id; the first null breaks
    // out with id still naming that view, so only the first missing view is reported, for example
    // barrier ahead of toolbar if both are gone.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottomProgressView;
      ContentLoadingProgressBar bottomProgressView = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressView == null) {
        break missingId;
      }

      id = R.id.divideLine1;
      View divideLine1 = ViewBindings.findChildViewById(rootView, id);
      if (divideLine1 == null) {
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

      // Reached only when all fourteen lookups returned views; the cast throws ClassCastException
      // if rootView is some other kind of view.
      return new ViewBottomSheetToolbarSearchBinding((ConstraintLayout) rootView, barrier,
          bottomProgressView, divideLine1, divideLine2, dragBarView, emptyView, messageView,
          photoView, progressView, recyclerView, searchTextLayout, titleContainer, titleView,
          toolbar);
    }
    // For a missing barrier, the message ends with "com.norrorix.atom:id/barrier".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though no null is dereferenced; its message
    // carries the resource name for the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
