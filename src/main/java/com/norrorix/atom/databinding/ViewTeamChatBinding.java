/*
 * Binds the view_team_chat layout to a LinearLayout root and twelve fields. Ten are views found by
 * id: an error LinearLayout, a retry button, a loading cover, a progress bar, a FrameLayout named
 * webViewContainer, and five video download views for cover, title, percent, progress and cancel.
 * The other two fields hold a ViewAppbarToolbarBinding and a ViewEmptyBinding, each built from a
 * found view. bind resolves the ids in field order, builds each nested binding as soon as its view
 * is found, and constructs the instance only once every lookup has succeeded.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ViewTeamChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the ViewAppbarToolbarBinding built from the view with this id, not the view itself; the
   * plain View is not kept.
   */
  @NonNull
  public final ViewAppbarToolbarBinding appBarLayoutContainer;

  @NonNull
  public final ViewEmptyBinding emptyViewContainer;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final FrameLayout loadingCover;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final MaterialButton videoDownloadCancelButton;

  @NonNull
  public final LinearLayout videoDownloadCover;

  @NonNull
  public final AppCompatTextView videoDownloadPercentView;

  @NonNull
  public final LinearProgressIndicator videoDownloadProgressView;

  @NonNull
  public final AppCompatTextView videoDownloadTitleView;

  @NonNull
  public final FrameLayout webViewContainer;

  private ViewTeamChatBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppbarToolbarBinding appBarLayoutContainer,
      @NonNull ViewEmptyBinding emptyViewContainer, @NonNull LinearLayout errorView,
      @NonNull FrameLayout loadingCover, @NonNull ContentLoadingProgressBar progressView,
      @NonNull MaterialButton retryButton,
      @NonNull MaterialButton videoDownloadCancelButton, @NonNull LinearLayout videoDownloadCover,
      @NonNull AppCompatTextView videoDownloadPercentView,
      @NonNull LinearProgressIndicator videoDownloadProgressView,
      @NonNull AppCompatTextView videoDownloadTitleView, @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.appBarLayoutContainer = appBarLayoutContainer;
    this.emptyViewContainer = emptyViewContainer;
    this.errorView = errorView;
    this.loadingCover = loadingCover;
    this.progressView = progressView;
    this.retryButton = retryButton;
    this.videoDownloadCancelButton = videoDownloadCancelButton;
    this.videoDownloadCover = videoDownloadCover;
    this.videoDownloadPercentView = videoDownloadPercentView;
    this.videoDownloadProgressView = videoDownloadProgressView;
    this.videoDownloadTitleView = videoDownloadTitleView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTeamChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the returned root has no container LayoutParams until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTeamChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_team_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTeamChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayoutContainer;
      // Looked up as a plain View, since the typed access comes from the nested binding built from
      // it on the next step.
      View appBarLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutContainer == null) {
        break missingId;
      }
      // Built at once, before id moves on, so the nested bind receives the view before any later
      // lookup runs; the outer binding keeps only this wrapper.
      ViewAppbarToolbarBinding binding_appBarLayoutContainer = ViewAppbarToolbarBinding.bind(appBarLayoutContainer);

      id = R.id.emptyViewContainer;
      View emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }
      // Same pattern as the app bar: the found View is handed to ViewEmptyBinding.bind and only
      // the resulting binding reaches the constructor.
      ViewEmptyBinding binding_emptyViewContainer = ViewEmptyBinding.bind(emptyViewContainer);

      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loadingCover;
      FrameLayout loadingCover = ViewBindings.findChildViewById(rootView, id);
      if (loadingCover == null) {
        break missingId;
      }

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.videoDownloadCancelButton;
      MaterialButton videoDownloadCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (videoDownloadCancelButton == null) {
        break missingId;
      }

      id = R.id.videoDownloadCover;
      LinearLayout videoDownloadCover = ViewBindings.findChildViewById(rootView, id);
      if (videoDownloadCover == null) {
        break missingId;
      }

      id = R.id.videoDownloadPercentView;
      AppCompatTextView videoDownloadPercentView = ViewBindings.findChildViewById(rootView, id);
      if (videoDownloadPercentView == null) {
        break missingId;
      }

      id = R.id.videoDownloadProgressView;
      // LinearProgressIndicator and the ContentLoadingProgressBar above are different widget
      // types, so each id must match its own class in the layout, or the inferred cast on
      // assignment throws ClassCastException.
      LinearProgressIndicator videoDownloadProgressView = ViewBindings.findChildViewById(rootView, id);
      if (videoDownloadProgressView == null) {
        break missingId;
      }

      id = R.id.videoDownloadTitleView;
      AppCompatTextView videoDownloadTitleView = ViewBindings.findChildViewById(rootView, id);
      if (videoDownloadTitleView == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, matching getRoot; the two nested bindings are passed in
      // place of their views.
      return new ViewTeamChatBinding((LinearLayout) rootView, binding_appBarLayoutContainer,
          binding_emptyViewContainer, errorView, loadingCover, progressView, retryButton,
          videoDownloadCancelButton, videoDownloadCover, videoDownloadPercentView,
          videoDownloadProgressView, videoDownloadTitleView, webViewContainer);
    }
    // If appBarLayoutContainer or emptyViewContainer is absent, its nested bind is never called
    // and the message names that container's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
