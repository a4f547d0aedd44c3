/*
 * Binds the view_bottom_sheet_with_title layout to an object with its ConstraintLayout root and
 * ten child views: two AppCompatImageButtons, an AppCompatButton, a Barrier, a plain View, two
 * AppCompatTextViews, a ContentLoadingProgressBar, a RecyclerView and a nested ConstraintLayout.
 * Either inflate overload produces the tree and passes it to bind; bind looks up all ten ids and
 * only then calls the private constructor, so a returned binding never has a null field. A missing
 * id ends in an exception naming the first absent view.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewBottomSheetWithTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final Barrier barrier;

  /**
   * closeButton and closeTextButton are separate views with separate ids, and bind requires both.
   */
  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final AppCompatButton closeTextButton;

  @NonNull
  public final View divideLine;

  @NonNull
  public final AppCompatTextView dragBarView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Called only from bind, after every argument has passed its null check.
   */
  private ViewBottomSheetWithTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull Barrier barrier,
      @NonNull AppCompatImageButton closeButton, @NonNull AppCompatButton closeTextButton,
      @NonNull View divideLine, @NonNull AppCompatTextView dragBarView,
      @NonNull ContentLoadingProgressBar progressView, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout titleContainer, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barrier = barrier;
    this.closeButton = closeButton;
    this.closeTextButton = closeTextButton;
    this.divideLine = divideLine;
    this.dragBarView = dragBarView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.titleContainer = titleContainer;
    this.titleView = titleView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomSheetWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached, ready for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomSheetWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root rather than parent,
    // which is what bind expects; addView attaches only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.view_bottom_sheet_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomSheetWithTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, each setting id first; the first null result breaks out with id
    // naming that view. For example, if only recyclerView were missing, the first seven checks
    // pass, the eighth breaks out, and id equals R.id.recyclerView.
    missingId: {
      id = R.id.backButton;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.closeTextButton;
      AppCompatButton closeTextButton = ViewBindings.findChildViewById(rootView, id);
      if (closeTextButton == null) {
        break missingId;
      }

      id = R.id.divideLine;
      View divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.dragBarView;
      AppCompatTextView dragBarView = ViewBindings.findChildViewById(rootView, id);
      if (dragBarView == null) {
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

      // Reached only if all ten views were found; throws ClassCastException instead if rootView is
      // not a ConstraintLayout.
      return new ViewBottomSheetWithTitleBinding((ConstraintLayout) rootView, backButton, barrier,
          closeButton, closeTextButton, divideLine, dragBarView, progressView, recyclerView,
          titleContainer, titleView);
    }
    // For a missing titleView, the message ends with "com.norrorix.atom:id/titleView".
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is never returned partly filled; callers either get all ten views or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
