/*
 * Wraps the inflated user-profile layout, whose root is a CoordinatorLayout, and holds a final
 * reference to each of its ten child views so callers avoid repeated lookups. Both inflate
 * overloads lead into bind, which finds every required view. Only bind calls the private
 * constructor, so any instance has all references set. The instance keeps no other state, and none
 * of its fields change after construction.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ViewUserProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView backgroundImageView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final AppCompatTextView emailView;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final AppCompatImageView photoView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView roleView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that instances only come from bind, after every view has been found non-null.
   */
  private ViewUserProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView backgroundImageView,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull AppCompatTextView emailView,
      @NonNull AppCompatTextView nameView, @NonNull AppCompatImageView photoView,
      @NonNull ContentLoadingProgressBar progressView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView roleView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backgroundImageView = backgroundImageView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.emailView = emailView;
    this.nameView = nameView;
    this.photoView = photoView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.roleView = roleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the root gets no layout params from a parent
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent always false so that the returned View is the layout root
    // itself rather than the parent; passing parent still lets the inflater build the root's
    // layout params from it.
    View root = inflater.inflate(R.layout.view_user_profile, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here, so parent must be non-null when attachToParent is true, or
      // this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw below,
    // with id still holding the lookup that failed. Lookups run in a fixed order, so only the
    // first missing view is reported; if both emailView and toolbar are absent, the message names
    // emailView.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      AppCompatImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.emailView;
      AppCompatTextView emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.nameView;
      AppCompatTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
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

      id = R.id.roleView;
      AppCompatTextView roleView = ViewBindings.findChildViewById(rootView, id);
      if (roleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast assumes the layout root is a
      // CoordinatorLayout and throws ClassCastException for any other root type.
      return new ViewUserProfileBinding((CoordinatorLayout) rootView, appBarLayout,
          backgroundImageView, collapsingToolbarLayout, emailView, nameView, photoView,
          progressView, recyclerView, roleView, toolbar);
    }
    // Turns the numeric ID into its resource name for the message, for example
    // "com.norrorix.atom:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as NullPointerException, matching the @NonNull contract of every
    // public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
