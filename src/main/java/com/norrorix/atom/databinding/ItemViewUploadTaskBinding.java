/*
 * Binds the item_view_upload_task layout: one root ConstraintLayout and seven named children,
 * covering a photo, title and subtitle texts, a progress bar with its message, and an error icon
 * with its text. Callers either inflate the layout through one of the two inflate methods or pass
 * an existing tree to bind. bind performs every id lookup before anything is built, so a holder
 * either has all seven references or is never created. A missing view surfaces as a
 * NullPointerException carrying the resource name of the first id that failed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewUploadTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView errorIconView;

  @NonNull
  public final AppCompatTextView errorTextView;

  @NonNull
  public final AppCompatImageView photoView;

  @NonNull
  public final AppCompatTextView progressMessage;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private ItemViewUploadTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView errorIconView, @NonNull AppCompatTextView errorTextView,
      @NonNull AppCompatImageView photoView, @NonNull AppCompatTextView progressMessage,
      @NonNull ContentLoadingProgressBar progressView, @NonNull AppCompatTextView subtitleView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.errorIconView = errorIconView;
    this.errorTextView = errorTextView;
    this.photoView = photoView;
    this.progressMessage = progressMessage;
    this.progressView = progressView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is returned detached and without layout params derived
   * from a container.
   */
  @NonNull
  public static ItemViewUploadTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewUploadTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the item's own root rather than the parent. The
    // parent still supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.item_view_upload_task, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast at the end requires the root of rootView to be a ConstraintLayout.
   */
  @NonNull
  public static ItemViewUploadTaskBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Ids are checked alphabetically, from errorIconView through titleView. If photoView and
    // progressView are both absent, the exception reports photoView and progressView is never
    // looked up.
    missingId: {
      id = R.id.errorIconView;
      AppCompatImageView errorIconView = ViewBindings.findChildViewById(rootView, id);
      if (errorIconView == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      AppCompatTextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.photoView;
      AppCompatImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.progressMessage;
      AppCompatTextView progressMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressMessage == null) {
        break missingId;
      }

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Every local here is non-null, since each null result has already broken out of the block.
      return new ItemViewUploadTaskBinding((ConstraintLayout) rootView, errorIconView,
          errorTextView, photoView, progressMessage, progressView, subtitleView, titleView);
    }
    // The id left by the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
