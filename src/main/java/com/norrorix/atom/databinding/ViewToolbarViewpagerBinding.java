/*
 * Binds a small layout of a toolbar, a ViewPager2 and a content loading progress bar to typed,
 * non-null fields. inflate creates the view tree and hands it to bind. bind finds the three
 * children by id in order and constructs the binding only if all of them are present; otherwise it
 * throws, naming the first missing id.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norrorix.atom.R;

public final class ViewToolbarViewpagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager2;

  private ViewToolbarViewpagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoadingProgressBar progressView, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.toolbar = toolbar;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout's own root; a non-null parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.view_toolbar_viewpager, parent, false);
    // A non-null parent is required when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarViewpagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing breaks out to the error.
    int id;
    // Example: with toolbar missing, progressView is found, then id becomes R.id.toolbar and its
    // lookup returns null. The message reports toolbar, and viewPager2 is never looked up.
    missingId: {
      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Because the cast happens here, a root that is not a ConstraintLayout passes all three
      // lookups and then fails with ClassCastException.
      return new ViewToolbarViewpagerBinding((ConstraintLayout) rootView, progressView, toolbar,
          viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
