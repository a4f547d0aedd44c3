/*
 * Binds the view_team_chat_media layout: a FrameLayout root with a ZoomImageView, a progress bar
 * and a Toolbar below it. inflate creates the views and hands the root to bind. bind finds all
 * three by id and returns an instance, or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.norrorix.atom.foundation.view.imagezoom.ZoomImageView;

public final class ViewTeamChatMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ZoomImageView photoView;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final Toolbar toolbar;

  private ViewTeamChatMediaBinding(@NonNull FrameLayout rootView,
      @NonNull ZoomImageView photoView, @NonNull ContentLoadingProgressBar progressView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.progressView = progressView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTeamChatMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTeamChatMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root, which bind needs; a requested
    // attach is done afterwards by addView.
    View root = inflater.inflate(R.layout.view_team_chat_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTeamChatMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photoView;
      // If the view with this id is not a ZoomImageView, the inferred cast throws
      // ClassCastException instead of reaching the null check.
      ZoomImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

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

      // Reached only when all three lookups returned a view; the cast requires the root to be a
      // FrameLayout.
      return new ViewTeamChatMediaBinding((FrameLayout) rootView, photoView, progressView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
